/*
 * Reply carrying only the success flag and message of BaseYzmOK; it adds no fields.
 */
package com.privinex.banjubaoyz.beans;

public class BeanXg extends BaseYzmOK {
}
