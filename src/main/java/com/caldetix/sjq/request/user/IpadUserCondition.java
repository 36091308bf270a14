/*
 * Adds user filters for name, role, job number, mobile and UsedFlagNum to the shared condition
 * base.
 */
package com.caldetix.sjq.request.user;

import com.caldetix.sjq.request.common.ConditationDTO;

/**
 * @ClassName IpadUserCondition
 * @Description:IPAD查询帮助类
 *
 */

public class IpadUserCondition extends ConditationDTO {


    /**
     * 模糊查询
     */
    private String name;
    /**
     * roleId and jobNumber are primitive longs, so an unset value reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    private long roleId;
    private long jobNumber;
    private String mobile;
    /**
     * Wrapper type, so null means unset; the setter assigns it without this because the parameter
     * name differs in case.
     */
    private Integer UsedFlagNum;

    public long getJobNumber() {
        return jobNumber;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public long getRoleId() {
        return roleId;
    }

    public Integer getUsedFlagNum() {
        return UsedFlagNum;
    }

    public void setJobNumber(long jobNumber) {
        this.jobNumber = jobNumber;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoleId(long roleId) {
        this.roleId = roleId;
    }

    public void setUsedFlagNum(Integer usedFlagNum) {
        UsedFlagNum = usedFlagNum;
    }
}
