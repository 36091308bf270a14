/*
 * Empty subclass of TradeModelRoot that adds no members.
 */
package app.trade.model;

public class TradeModelLeaf extends TradeModelRoot {
}
