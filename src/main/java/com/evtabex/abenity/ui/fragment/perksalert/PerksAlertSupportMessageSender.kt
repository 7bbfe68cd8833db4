/*
 * Exposes the view model's sendSupportMessage as a five-argument function value through
 * delegation.
 */
package com.evtabex.abenity.ui.fragment.perksalert

import app.coupon.viewmodel.CouponViewModel

class PerksAlertSupportMessageSender(receiver: CouponViewModel) : Function5<String, String, String, String?, Function1<Boolean, Unit>, Unit> by receiver::sendSupportMessage
