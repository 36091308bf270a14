/*
 * Pairs a group name with a list of ItemColorDTO entries. equals and hashCode both use the name
 * and the list, so two groups match only when both agree. compareTo orders by name alone, so
 * sorting a list of groups arranges them by name.
 */
package com.caldetix.sjq.module.setting;

import android.support.annotation.NonNull;

import java.util.List;

public class ItemColorGroup implements Comparable<ItemColorGroup> {
    private String ColorGroupName;
    private List<ItemColorDTO> itemColorList;

    /**
     * Checked from the other side in equals, so a subclass that overrides it to reject this class
     * stops equals from being true in one direction only.
     */
    public boolean canEqual(Object other) {
        return other instanceof ItemColorGroup;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ItemColorGroup)) return false;
        ItemColorGroup other = (ItemColorGroup) o;
        if (!other.canEqual((Object) this)) return false;
        String this$ColorGroupName = this.getColorGroupName();
        String other$ColorGroupName = other.getColorGroupName();
        // Null-safe comparison: two null names count as equal, and a null name never equals a
        // non-null one.
        if (this$ColorGroupName == null ? other$ColorGroupName != null : !this$ColorGroupName.equals(other$ColorGroupName))
            return false;
        List<ItemColorDTO> this$itemColorList = this.getItemColorList();
        List<ItemColorDTO> other$itemColorList = other.getItemColorList();
        // List.equals compares element by element in order; ItemColorDTO does not override equals,
        // so elements match only when they are the same objects.
        if (this$itemColorList == null ? other$itemColorList != null : !this$itemColorList.equals(other$itemColorList))
            return false;
        return true;
    }

    public String getColorGroupName() {
        return this.ColorGroupName;
    }

    public List<ItemColorDTO> getItemColorList() {
        return this.itemColorList;
    }

    public int hashCode() {
        int result = 1;
        String $ColorGroupName = this.getColorGroupName();
        // 59 is the running multiplier and 43 stands in for null; with both fields null the result
        // is (1*59+43)*59+43 = 6061.
        result = result * 59 + ($ColorGroupName == null ? 43 : $ColorGroupName.hashCode());
        List<ItemColorDTO> $itemColorList = this.getItemColorList();
        // The hash depends on mutable fields, so changing a group while it is a key in a HashMap
        // or HashSet makes it unreachable there.
        result = result * 59 + ($itemColorList == null ? 43 : $itemColorList.hashCode());
        return result;
    }

    public void setColorGroupName(String ColorGroupName) {
        this.ColorGroupName = ColorGroupName;
    }

    public void setItemColorList(List<ItemColorDTO> itemColorList) {
        this.itemColorList = itemColorList;
    }

    public String toString() {
        return "ItemColorGroup(ColorGroupName=" + this.getColorGroupName() + ", itemColorList=" + this.getItemColorList() + ")";
    }

    @Override
    public int compareTo(@NonNull ItemColorGroup o) {
        // Needs a non-null ColorGroupName on both sides, or String.compareTo throws
        // NullPointerException; a TreeSet or TreeMap would merge two groups with the same name
        // even if equals says they differ.
        return ColorGroupName.compareTo(o.ColorGroupName);
    }
}
