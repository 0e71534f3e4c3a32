/*
 * Persists each switch toggle into PersonalAdsSetting, the same value AdSettingActivity reads to
 * seed the switch.
 */
package com.work.mine

import app.ad.manager.PersonalAdsSetting
import com.work.mine.widget.SwitchSettingItem

class SwitchChangeListener : SwitchSettingItem.OnSwitchChangedListener {
    override fun onSwitchChanged(isChecked: Boolean) {
        PersonalAdsSetting.setEnabled(isChecked)
    }
}
