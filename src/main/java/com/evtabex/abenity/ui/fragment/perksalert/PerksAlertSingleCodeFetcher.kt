/*
 * Exposes the view model's getSingleCode as a three-argument function value through delegation.
 */
package com.evtabex.abenity.ui.fragment.perksalert

import app.coupon.viewmodel.CouponViewModel

class PerksAlertSingleCodeFetcher(receiver: CouponViewModel) : Function3<String, String, Function1<String, Unit>, Unit> by receiver::getSingleCode
