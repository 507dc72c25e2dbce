/*
 * Fetches the device OAID from an SDK reached only through reflection and keeps it in a lazily
 * created singleton. init first calls the SDK's JLibrary.InitEntry and then obtainOaId. obtainOaId
 * records the chosen SDK version, picks that version's listener interface from the path tables,
 * and passes a dynamic proxy of it to MdidSdkHelper.InitSdk. When the SDK calls the proxy's
 * OnSupport, OnSupportHandler reads the OAID through the same version's IdSupplier interface and
 * stores it, so getOaId returns "" until that callback has run.
 */
package com.live.android.erliaorio.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidHelper {

    private String oaId;
    private int oaIdVersion;
    public static final int OAID_V_1_0_10 = 1;//1.0.10oaid版本
    public static final int OAID_V_1_0_13 = 2;//1.0.13oaid版本
    public static final int OAID_V_1_0_25 = 3;//1.0.25oaid版本

    /**
     * Both tables are keyed by the version constants above, and each version maps to its own
     * package for the listener and supplier interfaces.
     */
    private static SparseArray<String> mIIdentifierListenerPath = new SparseArray<>();
    private static SparseArray<String> mIdSupplierPath = new SparseArray<>();

    static {
        mIIdentifierListenerPath.put(OAID_V_1_0_10, "com.bun.miitmdid.core.IIdentifierListener");
        mIdSupplierPath.put(OAID_V_1_0_10, "com.bun.miitmdid.supplier.IdSupplier");
        mIIdentifierListenerPath.put(OAID_V_1_0_13, "com.bun.supplier.IIdentifierListener");
        mIdSupplierPath.put(OAID_V_1_0_13, "com.bun.supplier.IdSupplier");
        mIIdentifierListenerPath.put(OAID_V_1_0_25, "com.bun.miitmdid.interfaces.IIdentifierListener");
        mIdSupplierPath.put(OAID_V_1_0_25, "com.bun.miitmdid.interfaces.IdSupplier");
    }

    /**
     * The holder class is loaded, and the single instance built, on the first getInstance call.
     */
    private static class InstanceHolder {
        static OaidHelper instance = new OaidHelper();
    }

    private OaidHelper() {}

    public static OaidHelper getInstance() {
        return InstanceHolder.instance;
    }

    public String getOaId() {
        return oaId == null ? "" : oaId;
    }

    public void setOaId(String oaId) {
        this.oaId = oaId;
    }

    /**
     * 初始化并获取OAID
     *
     * @param context
     * @param oaIdVersion 把oaid版本号传入（见常量): OAID_V_1_0_10 or OAID_V_1_0_13
     */
    public void init(Context context, int oaIdVersion) {
        // 反射调用 JLibrary.InitEntry(context)
        try {
            Class<?> jlibrary = Class.forName("com.bun.miitmdid.core.JLibrary");
            if (jlibrary == null) {
                return;
            }
            Method initEntry = jlibrary.getDeclaredMethod("InitEntry", Context.class);
            if (initEntry == null) {
                return;
            }
            initEntry.invoke(null, context);
        } catch (Exception e) {
            // Any reflection failure here is only printed, and the OAID request below still runs.
            e.printStackTrace();
        }
        //获取oaId
        OaidHelper.getInstance().obtainOaId(context, oaIdVersion);
    }

    /**
     * 获取oaId
     *
     * @param context
     * @param oaIdVersion
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void obtainOaId(Context context, int oaIdVersion) {
        // The version must be one of the three constants, since any other key makes both path
        // lookups return null. The handler later reads this field to choose the supplier
        // interface.
        this.oaIdVersion = oaIdVersion;
        try {
            Class<?> mdidSdkHelperClazz = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class<?> iIdentifierListenerClazz = Class.forName(mIIdentifierListenerPath.get(this.oaIdVersion));
            Method initSdkMethod = mdidSdkHelperClazz.getDeclaredMethod("InitSdk", Context.class, boolean.class, iIdentifierListenerClazz);
            // The proxy implements the listener interface of whichever SDK version is present
            // without compiling against it, and every call on it goes to OnSupportHandler.
            Object iIdentifierListener = Proxy.newProxyInstance(iIdentifierListenerClazz.getClassLoader(), new Class<?>[]{iIdentifierListenerClazz}, new OnSupportHandler());
            initSdkMethod.invoke(null, context, true, iIdentifierListener);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Being an inner class, the handler reads the enclosing instance's oaIdVersion and writes its
     * oaId.
     */
    class OnSupportHandler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (TextUtils.equals(method.getName(), "OnSupport")) {
                // the support flag is read but not used; the OAID is fetched either way
                ((Boolean) args[0]).booleanValue();
                Class<?> idSupplierClazz = Class.forName(mIdSupplierPath.get(oaIdVersion));
                Object supplier = args[1];
                if (supplier != null) {
                    Method getOAID = idSupplierClazz.getDeclaredMethod("getOAID");
                    // A null OAID is stored as null, so getOaId then returns "".
                    Object oaid = getOAID.invoke(supplier);
                    setOaId(oaid == null ? null : String.valueOf(oaid));
                    // A handled OnSupport call returns null, and every other method call returns
                    // the proxy object itself.
                    proxy = null;
                }
            }
            return proxy;
        }
    }
}
