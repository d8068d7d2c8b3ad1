/*
 * Reply that adds nothing to BaseOK: success, message and a text data field.
 */
package com.privinex.banjubaoyz.beans;

public class BeanMyf extends BaseOK {
}
