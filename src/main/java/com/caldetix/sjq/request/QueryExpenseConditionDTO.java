/*
 * Adds expense-query filters (operator, flow number, names, time type, used flag) to the paging
 * and scope fields inherited from ConditationDTO.
 */
package com.caldetix.sjq.request;

import com.caldetix.sjq.request.common.ConditationDTO;

public class QueryExpenseConditionDTO extends ConditationDTO{
   /**
    * Boxed Long, so it may stay null when no operator is set.
    */
   private  Long operatorId;

    /**
     * Defaults to false. setUsed(boolean) overloads the parent's setUsed(Integer): setUsed(true)
     * writes this field and isUsed reads it, while an Integer argument goes to the parent field
     * read by getUsed.
     */
    private boolean used;

    private String lsh;

    /**
     * Hides the parent's timeType; getTimeType and setTimeType here override the parent's, so both
     * act on this field only.
     */
    private String timeType;

    private String name;

    private String yyyname;

    public String getLsh() {
        return lsh;
    }

    public String getName() {
        return name;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public String getTimeType() {
        return timeType;
    }

    public String getYyyname() {
        return yyyname;
    }

    public boolean isUsed() {
        return used;
    }

    public void setLsh(String lsh) {
        this.lsh = lsh;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public void setYyyname(String yyyname) {
        this.yyyname = yyyname;
    }
}
