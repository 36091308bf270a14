/*
 * Empty class with no members; TradeModelSub extends it.
 */
package app.trade.model;

public class TradeModelBase {
}
