package com.privinex.banjubaoyz.beans;

public class KeepBean extends BaseYzmOK {
}
