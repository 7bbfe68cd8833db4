/*
 * Exposes the view model's sendSupportMessage as a five-argument function value through
 * delegation.
 */
package com.evtabex.abenity.ui.fragment.nearby

import app.coupon.viewmodel.CouponViewModel

class NearbySupportMessageSender(receiver: CouponViewModel) : Function5<String, String, String, String?, Function1<Boolean, Unit>, Unit> by receiver::sendSupportMessage
