/*
 * Declares an abstract subtype of SecurityBase that adds no members of its own.
 */
package com.alipay.mobile.security.config;

import com.alipay.mobile.security.bio.service.SecurityBase;

public abstract class SecurityConfig extends SecurityBase {}
