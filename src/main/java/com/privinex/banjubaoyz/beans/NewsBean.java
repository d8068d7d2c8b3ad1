package com.privinex.banjubaoyz.beans;

public class NewsBean {
}
