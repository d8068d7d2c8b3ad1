package com.privinex.banjubaoyz.beans;

/** The owner's doors (NetParam.USR_DRIVERS): the same reply as BaseMmkm, so YeCallBeans.DataBean is its door. */
public class YeCallBeans extends BaseMmkm {
}
