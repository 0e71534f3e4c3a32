/*
 * Empty event that makes PrintBillView reapply PrintSkinStore's current skin.
 */
package com.work.home.printbill

import androidx.annotation.Keep

import com.component.sdk.EventInterface

@Keep
class PrintSkinChangeEvent : EventInterface
