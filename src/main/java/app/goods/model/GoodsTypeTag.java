package app.goods.model;

/**
 * One row of the new-purchase and input-count goods lists. The screens still fill their lists
 * with blank entries, so it carries no fields yet.
 */
public class GoodsTypeTag {
}
