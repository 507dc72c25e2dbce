/*
 * Abstract base sharing a protected Payload field with subclasses.
 */
package com.alipay.zoloz.toyger.model;

public abstract class BaseResult<Info> {

    protected Payload payload;

}
