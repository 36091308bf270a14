package app.goods.model;

/**
 * One entry of the style-number type popup in the purchase goods list. The popup still lists
 * blank entries, so it carries no fields yet.
 */
public class GoodsTypeInfo {
}
