package com.caldetix.sjq.module.machine;

import com.caldetix.sjq.request.common.ConditationDTO;

import lombok.Getter;
import lombok.Setter;

/**
 * Query condition of the device list; name is the field to sort by.
 */
@Getter
@Setter
public class IpadMachineCondition extends ConditationDTO {

    private String name;

}
