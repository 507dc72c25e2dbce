/*
 * toJson serialises the object with fastjson, so subclasses get JSON output with no code of their
 * own.
 */
package com.alipay.zoloz.toyger;

import com.alibaba.fastjson.JSON;

/**
 * Base of the algorithm configs; they are plain public fields read from and written as JSON.
 */
public class BaseConfig {

    public String toJson() {
        return JSON.toJSONString(this);
    }
}
