/*
 * Runs the flow that connects to a Bluetooth LE body-fat scale, reads one weighing and hands it to
 * the recommendation screen. After a short delay, initData asks for location and Bluetooth
 * permissions. It then makes sure the adapter is on, either directly, by polling or through the
 * system enable request, and starts a scan. The scanner reports to messageHandler, while a
 * broadcast receiver follows the GATT connection state, sends the user's profile to the scale and
 * forwards raw readings to the same handler. connectState drives every screen update through
 * updateUiForState, and the first valid reading is packed into an upload object before the
 * activity finishes.
 */
package com.zalderio.fsb.personal.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.basecomponent.activity.ActivityResultHelper;
import com.common.basecomponent.event.EventBusHelper;
import com.common.basecomponent.event.EventMessage;
import com.zalderio.basebusiness.api.ApiConfig;
import com.zalderio.basebusiness.base.CommonBaseActivity;
import com.zalderio.basebusiness.entity.HealthScalesUploadData;
import com.zalderio.basebusiness.entity.UserInfoData;
import com.zalderio.basebusiness.stats.StatisticsHelper;
import com.zalderio.basebusiness.util.UserPrefs;
import com.zalderio.fsb.R;
import com.zalderio.fsb.permission.PermissionHelper;
import com.zalderio.fsb.core.JumpData;
import com.zalderio.fsb.core.JumpRouter;
import com.zalderio.fsb.widget.GradientAnimationCircle;
import com.zalderio.fsb.widget.dialog.CommonAlertDialog;
import com.lefu.hetai_bleapi.api.bean.BluetoothLeDevice;
import com.lefu.hetai_bleapi.api.bean.Records;
import com.lefu.hetai_bleapi.api.constant.BluetoolUtil;
import com.lefu.hetai_bleapi.api.enmu.Units;
import com.lefu.hetai_bleapi.api.helper.BleHelper;
import com.lefu.hetai_bleapi.api.service.BluetoothLeScannerInterface;
import com.lefu.hetai_bleapi.api.service.BluetoothLeService;
import com.lefu.hetai_bleapi.api.service.BluetoothUtils;

@RequiresApi(api = 18)
public class HeTaiDeviceActivity extends CommonBaseActivity {

    @BindView(R.id.iv_scan_anim)
    GradientAnimationCircle ivScanAnim;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_connect_status)
    TextView tvConnectStatus;
    /**
     * Screen state read by updateUiForState and the retry button: 1 while scanning, 2 when no
     * device was found, 3 when connected, 4 when disconnected, 5 when a reading was rejected.
     */
    private int connectState;
    private UserInfoData userInfo;
    private BluetoothUtils bluetoothUtils;
    /**
     * Set when permission is refused with a rationale still allowed, so the next onResume asks
     * again instead of leaving the screen.
     */
    private boolean permissionPending;
    private PermissionHelper permissionHelper;
    /**
     * Number of extra 300 ms polls waitForBluetoothOn makes before giving up; reset to 10 on
     * success and on failure so a later retry starts with the full count.
     */
    private int bluetoothRetries = 10;
    private BluetoothLeScannerInterface bleScanner;
    private BluetoothLeService bleService;
    private BroadcastReceiver gattReceiver;
    /**
     * Guards against processing more than one reading, since the scale can keep sending data after
     * the first upload.
     */
    private boolean dataUploaded;
    /**
     * Written by scan result 101 and read in onServiceConnected, so the connection starts from
     * whichever of the two happens last.
     */
    private String deviceAddress;
    private String deviceName;//ble名字
    /**
     * Receives the bound BluetoothLeService; the service reference is needed both to connect and
     * to send user data once services are discovered.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            bleService = ((BluetoothLeService.LocalBinder) service).getService();
            if (!bleService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                finish();
            }
            Log.e(TAG, "开始连接蓝牙.......");
            // If binding finishes before any device was scanned, the address is still null and the
            // connection is started later from message 101.
            if (!TextUtils.isEmpty(deviceAddress))
                bleService.connect(deviceAddress);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            bleService = null;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_ble;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        bluetoothUtils = new BluetoothUtils(this);
        if (BluetoothUtils.isBluetoothLeSupported(this)) {
            connectState = 1;
            updateUiForState(connectState);
            // The permission request is delayed 300 ms, posted through a view so it runs on the
            // main thread after the layout has been set up.
            ivStatus.postDelayed(new Runnable() {
                public void run() {
                    HeTaiDeviceActivity.this.requestBluetoothPermissions();
                }
            }, 300L);
        } else {
            this.exitBluetoothUnsupported();
        }
    }

    private void exitBluetoothUnsupported() {
        this.ivScanAnim.stopAnimating();
        this.ivStatus.setImageResource(R.drawable.ic_184_bluetooth_fail_one);
        this.showToast("您的手机不支持连接蓝牙设备");
        this.finish();
    }

    /**
     * The helper is built once and reused, so a request made again from onResume keeps the same
     * permissions, rationale and callback.
     */
    private void requestBluetoothPermissions() {

        if (permissionHelper == null) {

            permissionHelper = new PermissionHelper(this)
                    .setPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN")
                    .setRationale("连接设备过程中，需要允许“定位”和“开启蓝牙”权限")
                    .setCallback(new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onResult(boolean granted, boolean showRationale) {
                            // Granted moves on to the adapter check; a denial with no rationale
                            // left closes the screen; a denial that can still be explained waits
                            // for onResume.
                            if (granted) {
                                HeTaiDeviceActivity.this.checkBluetoothEnabled();
                            } else if (!showRationale) {
                                HeTaiDeviceActivity.this.finish();
                            } else {
                                HeTaiDeviceActivity.this.permissionPending = true;
                            }

                        }
                    });
        }

        permissionHelper.request();
    }

    /**
     * A null adapter is treated like missing Bluetooth support. If enable() reports failure, the
     * user is asked through a dialog; if it reports success, the adapter may still be turning on,
     * so it is polled.
     */
    private void checkBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = this.bluetoothUtils.getBluetoothAdapter();
        if (bluetoothAdapter == null) {
            this.exitBluetoothUnsupported();
        } else if (!bluetoothAdapter.isEnabled()) {
            if (!bluetoothAdapter.enable()) {
                this.showEnableBluetoothDialog();
            } else {
                this.waitForBluetoothOn();
            }
        } else {
            this.startScan();
        }

    }

    /**
     * Worked example: with bluetoothRetries at 10, the checks run at 300 ms, 600 ms and so on.
     * Runs 1 to 10 reschedule and count down to 0, and the 11th run at about 3.3 s gives up with
     * state 2.
     */
    private void waitForBluetoothOn() {
        this.ivStatus.postDelayed(new Runnable() {
            public void run() {
                // The runnable outlives the activity when the screen closes mid-poll, so it stops
                // instead of scanning for a destroyed activity.
                if (HeTaiDeviceActivity.this.isDestroyed()) {
                    return;
                }
                if (HeTaiDeviceActivity.this.bluetoothUtils.isBluetoothOn()) {
                    HeTaiDeviceActivity.this.startScan();
                    HeTaiDeviceActivity.this.bluetoothRetries = 10;
                } else if (HeTaiDeviceActivity.this.bluetoothRetries > 0) {
                    HeTaiDeviceActivity.this.waitForBluetoothOn();
                    --HeTaiDeviceActivity.this.bluetoothRetries;
                } else {
                    HeTaiDeviceActivity.this.connectState = 2;
                    HeTaiDeviceActivity.this.updateUiForState(HeTaiDeviceActivity.this.connectState);
                    HeTaiDeviceActivity.this.bluetoothRetries = 10;
                }

            }
        }, 300L);
    }

    private void showEnableBluetoothDialog() {
        new CommonAlertDialog.Builder(this)
                .setMessage("连接设备过程中，需要开启手机蓝牙")
                .setRightButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        HeTaiDeviceActivity.this.requestEnableBluetooth();
                    }
                })
                .setLeftButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        HeTaiDeviceActivity.this.finish();
                    }
                })
                .show();
    }

    private void requestEnableBluetooth() {
        Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
        this.startActivityWithCallback(intent, new ActivityResultHelper.ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // -1 is Activity.RESULT_OK; any other result, including the user declining the
                // system prompt, closes the screen.
                if (resultCode == -1) {
                    HeTaiDeviceActivity.this.startScan();
                } else {
                    HeTaiDeviceActivity.this.finish();
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsHelper.trackPageStart(this.context, "{\"page_id\":607,\"page_name\":\"测量引导页\"}");
        // The flag is cleared before asking again so a second refusal sets it anew instead of
        // looping.
        if (this.permissionPending) {
            this.permissionPending = false;
            this.requestBluetoothPermissions();
        }

    }

    private void startScan() {
        // The profile is loaded here, before any reading arrives, because both the GATT receiver
        // and the weighing parser read its sex, height and age.
        userInfo = UserPrefs.getUserInfo();
        //初始化蓝牙
        setupScanner();

        // scanLeDevice is called on a new thread with 10000 and true; results come back on
        // messageHandler, which was given to the scanner in setupScanner.
        new Thread(new Runnable() {
            @Override
            public void run() {
                bleScanner.scanLeDevice(10000, true);

            }
        }).start();
    }

    private void setupScanner() {
        // The null check makes retries reuse the scanner, receiver and service binding instead of
        // registering and binding a second time.
        if (bleScanner == null) {
            bleScanner = bluetoothUtils.initBleScaner(messageHandler);

            gattReceiver = createGattReceiver();

            registerReceiver(gattReceiver, BluetoothUtils.makeGattUpdateIntentFilter());

            //绑定服务
            Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
            bindService(gattServiceIntent, serviceConnection, BIND_AUTO_CREATE);
        }
    }

    private BroadcastReceiver createGattReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The action strings must match the ones in the filter from
                // makeGattUpdateIntentFilter; connect and disconnect only change the screen state.
                if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                    connectState = 3;
                    HeTaiDeviceActivity.this.updateUiForState(HeTaiDeviceActivity.this.connectState);
                } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                    connectState = 4;
                    HeTaiDeviceActivity.this.updateUiForState(HeTaiDeviceActivity.this.connectState);
                } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                    Log.e(TAG, "发现服务");

                    // deviceName is set only by scan message 101. Names starting with "heal" take
                    // the listen-then-send path with fixed arguments; any other name gets a
                    // profile string built from the user's sex minus one, height and age.
                    if (null != bleService && deviceName != null) {
                        if (deviceName.toLowerCase().startsWith("heal")) {//阿里设备

                            BleHelper.getInstance().listenAliScale(bleService);

                            //组装数据
                            String userInfo = BleHelper.getInstance().assemblyAliData(Units.UNIT_KG.getCode(), "03");
                            //发送个人数据到体脂称
                            BleHelper.getInstance().sendDateToScale(bleService, userInfo);

                        } else {
                            String userInfo = BleHelper.getUserInfo(3, HeTaiDeviceActivity.this.userInfo.getSex() - 1, 0,
                                    HeTaiDeviceActivity.this.userInfo.getHeight(), HeTaiDeviceActivity.this.userInfo.getAge(), BluetoolUtil.UNIT_KG);
                            //发送个人数据到体脂称
                            BleHelper.getInstance().sendDateToScale(bleService, userInfo);
                        }
                    }
                } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                    String data = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
                    Log.e(TAG, "接收到的数据" + data);

                    // Example: a 40-character payload keeps only its first 22 characters; payloads
                    // of any other length pass through unchanged.
                    if (data != null && data.length() == 40) {
                        data = data.substring(0, 22);
                        Log.e(TAG, "=====sub后的：" + data);
                    }
                    Log.e(TAG, "接收到处理后的数据" + data);

                    //发送数据到主界面处理
                    if (!TextUtils.isEmpty(data) && data.length() > 10) {

                        Message msg = messageHandler.obtainMessage(102);
                        msg.obj = data;
                        messageHandler.sendMessage(msg);
                    }
                }

            }
        };
    }

    private void updateUiForState(int state) {
        switch (state) {
            case 1:
                this.ivScanAnim.startAnimating();
                this.tvMessage.setText("请站在智能体脂秤上");
                this.tvConnectStatus.setText("连接中……");
                this.ivStatus.setImageResource(R.drawable.ic_184_bluetooth_one);
                break;
            case 2:
                this.ivScanAnim.stopAnimating();
                this.tvMessage.setText("未检测到设备");
                this.tvConnectStatus.setText("点击重试");
                this.ivStatus.setImageResource(R.drawable.ic_184_bluetooth_fail_one);
                break;
            case 3:
                this.tvMessage.setText("请站在智能体脂秤上");
                this.tvConnectStatus.setText("已连接设备");
                this.ivStatus.setImageResource(R.drawable.ic_184_bluetooth_one);
                break;
            case 4:
                this.ivScanAnim.stopAnimating();
                this.tvMessage.setText("未检测到设备");
                this.tvConnectStatus.setText("断开连接");
                this.ivStatus.setImageResource(R.drawable.ic_184_bluetooth_nothing_one);//断开连接
                break;
            case 5:
                this.ivScanAnim.stopAnimating();
                this.tvMessage.setText("智能体脂秤对你体重有点怀疑，请再试");
                this.tvConnectStatus.setText("点击重试");
                this.ivStatus.setImageResource(R.drawable.ic_184_bluetooth_fail_one);
        }

    }

    /**
     * Message 101 carries a scanned BluetoothLeDevice, 104 ends a scan, and 102 carries a reading
     * string from the GATT receiver.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after finish() are ignored, including any reading that comes in
            // after the upload.
            if (!HeTaiDeviceActivity.this.isFinishing()) {
                switch (msg.what) {
                    case 101:
                        Log.i(TAG, "[蓝牙连接状态]==" + (bleService == null ? "未初始化" : bleService.getmConnectionState()));
                        // connect to the scanned device
                        BluetoothLeDevice device = (BluetoothLeDevice) msg.obj;
                        if (device != null) {
                            // A connection is only started while the service reports state 0, so
                            // later scan results do not overwrite the address and name of a device
                            // already being connected.
                            if (bleService != null && bleService.getmConnectionState() == 0) {
                                deviceAddress = device.getAddress();
                                deviceName = device.getName();
                                if (!TextUtils.isEmpty(deviceAddress))
                                    bleService.connect(deviceAddress);
                            }
                        }
                        break;
                    case 104:
                        Log.i(TAG, "[蓝牙停止扫描]==");
                        // The end of a scan only becomes "not found" if nothing moved the state
                        // past scanning; a connection made during the scan is left alone.
                        if (HeTaiDeviceActivity.this.connectState == 1) {
                            HeTaiDeviceActivity.this.connectState = 2;
                            HeTaiDeviceActivity.this.updateUiForState(HeTaiDeviceActivity.this.connectState);
                        }
                        break;
                    case 102:
                        //处理称重数据
                        if(!dataUploaded){
                            Records dataInfo = null;
                            String data = (String) msg.obj;
                            int gender = userInfo.getSex() - 1;
                            int height = userInfo.getHeight();
                            int age = userInfo.getAge();

                            // The parser is chosen by the string prefix; any other prefix leaves
                            // dataInfo null, and handleRecords then ignores the message.
                            if (data.startsWith("cf")) {
                                dataInfo = BleHelper.getInstance().parseDLScaleMessage(data, height, gender, age, 0);
                            } else if (data.startsWith("0306")) {
                                dataInfo = BleHelper.getInstance().parseScaleData(data, height, gender, age, 0);
                            }
                            handleRecords(dataInfo);

                        }

                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        }
    };

    private void handleRecords(Records dataInfo) {

        if (dataInfo != null) {

            // A reading counts as valid only if weight, BMR, body fat and bone are all positive;
            // otherwise the screen shows state 5, and tapping retry starts the flow again.
            if (dataInfo.getRweight() <= 0 || dataInfo.getRbmr() <= 0 || dataInfo.getRbodyfat() <= 0 || dataInfo.getRbone() <= 0) {
                // data invalid
                StatisticsHelper.trackEvent(context, "{\"event_id\":607006,\"event_name\":\"上秤产生错误\",\"action_type\":\"点击\"}");
                connectState = 5;
                updateUiForState(connectState);
                return;
            }
            HealthScalesUploadData uploadData = new HealthScalesUploadData();
            uploadData.setAge(userInfo.getAge());
            uploadData.setBfp(dataInfo.getRbodyfat());
            uploadData.setBones(dataInfo.getRbone());
            uploadData.setCal(dataInfo.getRbmr());
            uploadData.setDevType(1);
            uploadData.setDataNo("p3");
            // The raw stored sex is uploaded here, while the scale and parser were given the sex
            // minus one.
            uploadData.setGender(userInfo.getSex());
            uploadData.setHeight(userInfo.getHeight());
            uploadData.setMemberId(userInfo.getMemberId());
            uploadData.setMemberLevel(0);
            uploadData.setMoisture(dataInfo.getRbodywater());
            uploadData.setMuscle(dataInfo.getRmuscle());
            uploadData.setVendor("lefu");
            uploadData.setVf(dataInfo.getRvisceralfat());
            uploadData.setWeight(dataInfo.getRweight());

            //上传过数据
            dataUploaded = true;
            // Other screens are told to close through the event bus before this one finishes and
            // the recommendation screen opens with the upload data.
            EventBusHelper.getInstance().post(new EventMessage("EVENT_FINISH_OLD_RECOMMEND"));
            finish();
            Intent intent = new Intent(this, HealthRecommendActivity.class);
            intent.putExtra(HealthRecommendActivity.UPLOAD_DATA_KEY, uploadData);
            launchIntent(intent);
        }
    }

    @OnClick(R.id.tv_connect_status)
    public void onConnectStatusClicked() {
        // Retry works only from the two failure states; taps while scanning, connected or
        // disconnected do nothing.
        if (this.connectState == 2 || this.connectState == 5) {
            this.connectState = 1;
            StatisticsHelper.trackEvent(this.context, "{\"event_id\":607003,\"event_name\":\"点击重试\",\"action_type\":\"点击\"}");
            this.updateUiForState(this.connectState);
            this.checkBluetoothEnabled();
        }

    }

    @OnClick(R.id.tv_buy_scales)
    public void onBuyScalesClicked() {
        StatisticsHelper.trackEvent(this.context, "{\"event_id\":607002,\"event_name\":\"点击去购物\",\"action_type\":\"点击\"}");

        // The scanner and GATT connection are released before the shop link opens, rather than
        // waiting for onDestroy.
        releaseResources();
        finish();
        JumpRouter.openExternalLink(this, new JumpData(ApiConfig.SCALES_SHOP_LINK, ""), "");
    }

    private void releaseResources() {
        if (bleScanner != null) {
            bleScanner.onDestroy();
        }
        if (bleService != null) {
            bleService.close();

        }
    }

    @Override
    protected void onDestroy() {
        // gattReceiver is set only by setupScanner, which is also where the service is bound, so
        // it marks whether there is anything to unregister and unbind.
        if (gattReceiver != null) {
            unregisterReceiver(gattReceiver);

            unbindService(serviceConnection);
            gattReceiver = null;
        }
        // Clearing the handler reference leaves the scanner nothing to post to from this activity.
        messageHandler = null;
        bleService = null;
        if (bleScanner != null) {
            bleScanner.onDestroy();
        }
        bleScanner = null;
        this.ivScanAnim.stopAnimating();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsHelper.trackPageEnd(this, "607");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        StatisticsHelper.trackEvent(this.context, "{\"event_id\":607005,\"event_name\":\"返回\",\"action_type\":\"点击\"}");
    }

}
