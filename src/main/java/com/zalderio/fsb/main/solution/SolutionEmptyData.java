package com.zalderio.fsb.main.solution;

import com.common.basecomponent.entity.BaseData;

/**
 * Row data for an empty section in the placeholder list. It carries nothing the list reads.
 */
public class SolutionEmptyData implements BaseData {
    private int type;
}
