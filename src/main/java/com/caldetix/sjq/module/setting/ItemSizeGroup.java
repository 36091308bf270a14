/*
 * Pairs a size group name and a row id with a list of ItemSizeDTO entries and a customize flag.
 * equals and hashCode cover all four fields, so groups match only when every one agrees. Unlike
 * ItemColorGroup this class defines no ordering.
 */
package com.caldetix.sjq.module.setting;

import java.util.List;

public class ItemSizeGroup {
    private String sizeName;
    private List<ItemSizeDTO> itemSizeList;
    private Long rowid;
    private boolean customize;

    /**
     * Called on the other object in equals, so a subclass can refuse equality in a way that holds
     * from both directions.
     */
    public boolean canEqual(Object other) {
        return other instanceof ItemSizeGroup;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ItemSizeGroup)) return false;
        ItemSizeGroup other = (ItemSizeGroup) o;
        if (!other.canEqual((Object) this)) return false;
        // The primitive flag is compared first, so a mismatch is found before any object field is
        // read.
        if (this.isCustomize() != other.isCustomize()) return false;
        Long this$rowid = this.getRowid();
        Long other$rowid = other.getRowid();
        // Compares Long values with equals, not ==, so two distinct Long objects holding the same
        // number match; two nulls also match.
        if (this$rowid == null ? other$rowid != null : !this$rowid.equals(other$rowid)) return false;
        String this$sizeName = this.getSizeName();
        String other$sizeName = other.getSizeName();
        if (this$sizeName == null ? other$sizeName != null : !this$sizeName.equals(other$sizeName)) return false;
        List<ItemSizeDTO> this$itemSizeList = this.getItemSizeList();
        List<ItemSizeDTO> other$itemSizeList = other.getItemSizeList();
        // Element-by-element comparison in order; ItemSizeDTO defines no equals, so elements match
        // only when they are the same objects.
        if (this$itemSizeList == null ? other$itemSizeList != null : !this$itemSizeList.equals(other$itemSizeList))
            return false;
        return true;
    }

    public List<ItemSizeDTO> getItemSizeList() {
        return this.itemSizeList;
    }

    public Long getRowid() {
        return this.rowid;
    }

    public String getSizeName() {
        return this.sizeName;
    }

    public int hashCode() {
        int result = 1;
        // True adds 79 and false adds 97; with customize false and the other three fields null:
        // 1*59+97=156, 156*59+43=9247, 9247*59+43=545616, 545616*59+43=32191387.
        result = result * 59 + (this.isCustomize() ? 79 : 97);
        Long $rowid = this.getRowid();
        result = result * 59 + ($rowid == null ? 43 : $rowid.hashCode());
        String $sizeName = this.getSizeName();
        result = result * 59 + ($sizeName == null ? 43 : $sizeName.hashCode());
        List<ItemSizeDTO> $itemSizeList = this.getItemSizeList();
        // The hash comes from mutable fields, so changing a group while it sits in a HashSet or is
        // a HashMap key makes it unreachable there.
        result = result * 59 + ($itemSizeList == null ? 43 : $itemSizeList.hashCode());
        return result;
    }

    public boolean isCustomize() {
        return this.customize;
    }

    public void setCustomize(boolean customize) {
        this.customize = customize;
    }

    public void setItemSizeList(List<ItemSizeDTO> itemSizeList) {
        this.itemSizeList = itemSizeList;
    }

    public void setRowid(Long rowid) {
        this.rowid = rowid;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public String toString() {
        return "ItemSizeGroup(sizeName=" + this.getSizeName() + ", itemSizeList=" + this.getItemSizeList() + ", rowid=" + this.getRowid() + ", customize=" + this.isCustomize() + ")";
    }
}
