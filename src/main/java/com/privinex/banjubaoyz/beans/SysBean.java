package com.privinex.banjubaoyz.beans;

public class SysBean extends BaseOK {
}
