/*
 * A spinner adapter for devices that uses one row layout for both the closed spinner and its
 * drop-down list. getView and getDropDownView both go through getDeviceView, which reuses
 * convertView when one is given and otherwise inflates item__spinner_device. The text goes into
 * the android.R.id.text1 view of that row.
 */
package net.landevan.cloud.ui.content

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import net.landevan.cloud.R
import net.landevan.libapi.responses.model.devices.Device

class DeviceArrayAdapter(context: Context, objects: MutableList<Device>) :
        ArrayAdapter<Device>(context, 0, objects) {

    fun getDeviceView(position: Int, convertView: View?, parent: ViewGroup): View {
        val device = getItem(position)
        val deviceView = convertView ?: LayoutInflater.from(context).inflate(R.layout.item__spinner_device, parent, false)
        deviceView.findViewById<TextView>(android.R.id.text1)!!.apply {
            // A device whose uid and device name are both blank stands for the whole list and
            // shows the device_list__all string; any other device shows its friendlyName.
            if (device!!.uid.isBlank() && device.device.isBlank()) {
                text = this@DeviceArrayAdapter.context.getString(R.string.device_list__all)
            } else {
                text = device.friendlyName
            }
        }
        return deviceView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getDeviceView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup) = getDeviceView(position, convertView, parent)
}
