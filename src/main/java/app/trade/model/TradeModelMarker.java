/*
 * Empty class with no fields, methods or declared supertype.
 */
package app.trade.model;

public class TradeModelMarker {
}
