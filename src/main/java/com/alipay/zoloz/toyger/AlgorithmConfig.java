package com.alipay.zoloz.toyger;

/**
 * Base of the capture algorithm configs (face, document).
 */
public class AlgorithmConfig extends BaseConfig {
}
