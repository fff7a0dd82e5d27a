/*
 * Declares one method that takes a CouponContent so its injected members can be filled in.
 */
package com.melvitix.fusing.module.find.coupon;

public interface CouponContent_GeneratedInjector {
  void injectCouponContent(CouponContent couponContent);
}
