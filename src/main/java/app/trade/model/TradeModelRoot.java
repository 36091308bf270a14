/*
 * Empty class with no members; TradeModelLeaf extends it.
 */
package app.trade.model;

public class TradeModelRoot {
}
