package com.privinex.banjubaoyz.beans;

public class CultureBean {
}
