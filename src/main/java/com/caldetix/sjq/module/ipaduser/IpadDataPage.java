/*
 * Adds a list of UserDTO rows to the shared paging fields of DataPage.
 */
package com.caldetix.sjq.module.ipaduser;

import com.caldetix.sjq.module.user.UserDTO;
import com.caldetix.sjq.request.common.DataPage;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * One page of the shop's staff.
 */
@Getter
@Setter
public class IpadDataPage extends DataPage {

    private List<UserDTO> userDTOs;

}
