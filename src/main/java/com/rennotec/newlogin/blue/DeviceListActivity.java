/*
 * Lets the user pick a Bluetooth device. Bonded devices are listed first, and devices found by
 * discovery are added as ACTION_FOUND broadcasts arrive. The chosen address is returned under
 * device_address, and backing out leaves RESULT_CANCELED.
 */
package com.rennotec.newlogin.blue;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rennotec.loveclassapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择蓝牙秤：列出已配对和搜索到的设备，点击后以 "device_address" 返回设备地址。
 */
public class DeviceListActivity extends Activity implements AdapterView.OnItemClickListener {
    private BluetoothAdapter mBtAdapter;
    private ArrayAdapter<String> mAdapter;
    /**
     * Parallel to the adapter rows: each row's position is the index of its address here.
     */
    private List<String> mAddresses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.select_device);
        // Set first so that leaving without a choice returns RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        setContentView(listView);

        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        for (BluetoothDevice device : mBtAdapter.getBondedDevices()) {
            add(device);
        }
        registerReceiver(mReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        mBtAdapter.startDiscovery();
    }

    private void add(BluetoothDevice device) {
        // Devices are kept unique by address, so a bonded device seen again by discovery is not
        // listed twice.
        if (!mAddresses.contains(device.getAddress())) {
            mAddresses.add(device.getAddress());
            mAdapter.add(device.getName() + "\n" + device.getAddress());
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            add((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mBtAdapter.cancelDiscovery();
        Intent intent = new Intent();
        // The address is looked up by row position, which matches mAddresses because add appends
        // to both lists together.
        intent.putExtra("device_address", mAddresses.get(position));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBtAdapter.cancelDiscovery();
        // Undoes the receiver registration made in onCreate.
        unregisterReceiver(mReceiver);
    }
}
