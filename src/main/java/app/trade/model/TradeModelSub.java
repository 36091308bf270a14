/*
 * Empty subclass of TradeModelBase that adds no members.
 */
package app.trade.model;

public class TradeModelSub extends TradeModelBase {
}
