/*
 * Provides the same helpers as BynUtils, with a different mall numbering: TB 1, TMALL 2, PDD 3, JD
 * 4. A code is read according to the class it is passed to, so 2 means TMALL here but PDD in
 * BynUtils, and 4 maps to JD here but to nothing in BynUtils. Apart from the mall codes, every
 * method behaves as its BynUtils counterpart does.
 */
package com.renmefen.tjp.biyingniao;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.model.BynBaseParaModel;
import com.renmefen.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.renmefen.tjp.sp.SpImp;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BynUtilsV2 {
    public static final String MALL_TMALL = "天猫";
    public static final String MALL_TB = "淘宝";
    public static final String MALL_PDD = "拼多多";
    public static final String MALL_JD = "京东";
    /**
     * 比应鸟内部算的时候编号
     */
    public static final int TB = 1; //淘宝
    public static final int TMALL = 2; //天猫
    public static final int PDD = 3; //拼多多
    public static final int JD = 4; //京东
    public static final int VIP = 6; //唯品会
    public static final int SUN_NING = 5;


    /**
     * Passing isTmall as true discards the given code and looks up TMALL, which is 2 here.
     */
    public static String getMallName(int mall, boolean isTmall){
        if(isTmall){
            mall = TMALL;
        }

        return getMallName(mall);
    }

    public static String getMallName(int mall){
        // VIP, SUN_NING and any other unmatched code give "".
        String name = "";
        switch (mall){
            case TB:
                name = MALL_TB;
                break;
            case TMALL:
                name = MALL_TMALL;
                break;
            case PDD:
                name = MALL_PDD;
                break;
            case JD:
                name = MALL_JD;
                break;
        }

        return name;
    }

    public static int getMallIcon(int mall, boolean isTmall){
        if(isTmall){
            mall = TMALL;
        }

        return getMallIcon(mall);
    }

    public static Drawable getMallIcon(Context context, int mall, boolean isTmall){
        if(isTmall){
            mall = TMALL;
        }

        return getMallIcon(context, mall);
    }

    public static Drawable getMallIcon(Context context, int mall){
        // Null for unmatched codes, VIP and SUN_NING included.
        Drawable drawable = null;
        switch (mall){
            case TB:
                drawable = context.getResources().getDrawable(R.drawable.icon_login_taobao);
                break;
            case TMALL:
                drawable = context.getResources().getDrawable(R.drawable.icon_login_tianmao);
                break;
            case PDD:
                drawable = context.getResources().getDrawable(R.drawable.icon_login_pinduoduo);
                break;
            case JD:
                drawable = context.getResources().getDrawable(R.drawable.icon_login_jindong);
                break;
        }

        return drawable;
    }

    /**
     * 1(TB,淘宝) 2(TMALL,天猫) 3(PDD,拼多多) 4(JD,京东)
     * @param mall
     * @return
     */
    public static int getMallIcon(int mall){
        // TB and TMALL are separate cases here but return the same logo; any other code returns 0.
        int icon = 0;
        switch (mall){
            case TB:
                icon = R.drawable.logo_taobao;
                break;
            case TMALL:
                icon = R.drawable.logo_taobao;
                break;
            case PDD:
                icon = R.drawable.logo_pinduoduo;
                break;
            case JD:
                icon = R.drawable.logo_jigndong;
                break;
        }

        return icon;
    }

    public static int getMallBg(Context context, int mall, boolean isTmall){
        if(isTmall){
            mall = TMALL;
        }

        return getMallBg(context, mall);
    }

    public static int getMallBg(Context context, int mall){
        // The default is the TB background, so a code such as VIP (6) still gets one.
        int drawable = R.drawable.bg_tb;
        switch (mall){
            case TB:
                drawable = R.drawable.bg_tb;
                break;
            case TMALL:
                drawable = R.drawable.bg_tmall;
                break;
            case PDD:
                drawable = R.drawable.bg_pdd;
                break;
            case JD:
                drawable = R.drawable.bg_jd;
                break;
        }

        return drawable;
    }

    public static String getHttpsUrl(String url){
        if(TextUtils.isEmpty(url)){
            return "";
        }

        if(url.startsWith("http://")){
            return url.replace("http://", "https://");
        }

        return url;
    }

    /**
     * 判断优惠券是否为空
     * @param coupon
     * @return
     */
    public static boolean isCouponEmpty(String coupon){
        if(TextUtils.isEmpty(coupon)){
            return true;
        }

        // Zero in any numeric spelling, such as "0" or "0.0", reports empty; text that is not a
        // number throws NumberFormatException.
        float amount = Float.parseFloat(coupon);
        return amount == 0;
    }

    /**
     * 判断优惠券是否为空
     * @param coupon
     * @return
     */
    public static boolean isCouponEmpty(int coupon){
        return coupon == 0;
    }

    /**
     * 解析接口签名
     * @param context
     * @return
     */
    public static BynBaseParaModel getSign(Context context){
        BynBaseParaModel sign = new BynBaseParaModel();

        // Whole seconds since the epoch; the same value is hashed and sent as t.
        long timestamp = System.currentTimeMillis()/1000;
        String appKey = getBynApiKey(context);
        String v = String.valueOf(getAppVersion(context));
        String token = getAuthorization(context);
        String md = getSystemModel();
        String appSecret = context.getString(R.string.byn_app_secret);

        // Only the version, secret and timestamp are hashed, in the order v, secret, t, secret;
        // the app key, token and model are sent unhashed.
        sign.setSign(MD5(v + appSecret + timestamp + appSecret));
        sign.setT(timestamp);
        sign.setAppKey(appKey);
        sign.setV(v);
        sign.setAuthorization(token);
        sign.setMd(md);
        // sch is always sent as an empty string.
        sign.setSch("");
        return sign;
    }

    public static String getAuthorization(Context context){
        BynSpImpV3 bynSpImpV3 = BynSpImpV3.getInstance(context);
        return bynSpImpV3.getToken();
    }

    /**
     * 获取比应鸟AppKey
     */
    public static String getBynApiKey(Context context){
        return context.getResources().getString(R.string.byn_app_key);
    }


    /**
     * 获取软件版本号
     */

    protected static int getAppVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // The fallback version code when the lookup throws NameNotFoundException.
        int versionCode = 1;
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(),1);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取手机型号
     * @return
     */
    protected static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * MD5加密
     * @param s
     * @return
     */
    public static String MD5(String s){

        String str = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(s.getBytes());
            byte[] digest = md.digest();
            StringBuffer buf = new StringBuffer("");
            for (int i = 0 ; i < digest.length; i++) {
                // Converts the signed byte to 0..255 and pads single hex digits, so byte 5 gives
                // "05" and byte -128 gives "80"; the output is always 32 hex characters.
                int b = digest[i];
                if (b < 0 ) {
                    b += 256;
                }
                if (b < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(b));
            }
            str = buf.toString();
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 provider is only printed, and "" is returned.
            System.out.println(e);
        }
        return str;
    }

    /**
     * 元转分
     * @param money
     * @return
     */
    public static int changeY2F(double money){
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // Formatting to two decimals happens before scaling, and the product is then rounded to
        // the nearest whole cent, e.g. 3.5 becomes "3.50", then 350.
        double result = Double.parseDouble(df.format(money)) *100;
        return (int) Math.round(result);
    }

    /**
     * 分转元
     * @param fen
     * @return
     */
    public static String changeF2Y(int fen){
        // Divides exactly by 100 without a fixed scale: 5 gives "0.05", 250 gives "2.5", 300 gives
        // "3".
        return BigDecimal.valueOf(fen).divide(new BigDecimal(100)).toString();
    }

    public static String checkTkl(String tkl){
        // A run of 13 or more letters or digits between frame characters never matches, because
        // the run would have to end after at most 12 alphanumerics.
        String regex = "[^a-zA-Z0-9=\\s][a-zA-Z0-9]{10,12}[^a-zA-Z0-9=\\s]"; //淘口令正则表达式
        //根据正则表达式获得一个模式
        Pattern p = Pattern.compile(regex);
        //根据正则表达式获得一个匹配器
        Matcher m = p.matcher(tkl);
        // Only the first match is returned, frame characters included.
        if(m.find()){
            return m.group(0);
        }

        return "";
    }

    public static String checkJdUrl(String url){
        if(!url.startsWith("https")
                && !url.startsWith("HTTPS")
                && !url.startsWith("http")
                && !url.startsWith("HTTP")){
            return "";
        }
        return url;
    }

    public static String assembleTkl(String tkl){
        // The fixed text around the parentheses is always produced; input without a code still
        // yields it, with "()" inside.
        return "復至" + "(" + checkTkl(tkl) + ")\n"
                + " 去【ta0~寳】买";
    }

    /**
     * 复制推荐语
     * @param ctx
     * @param title
     * @return
     */
    public static Boolean copyRecommend(Context ctx, String title){
        try {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", title);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            // Recorded through SpImp only after the clipboard write succeeds, so a failed copy
            // leaves the saved value untouched.
            SpImp spImp = SpImp.getInstance(ctx);
            spImp.setClipboardRecommend(title);
            return true;
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isCommissionEmpty(String couponPrice, int commissionRate){
        // Commission counts as empty for an empty price or a zero rate; a negative rate is not
        // treated as empty.
        if(TextUtils.isEmpty(couponPrice) || commissionRate == 0){
            return true;
        }
        return false;
    }

    /**
     * 计算佣金
     * @param couponPrice
     * @param commissionRate
     * @return
     */
    public static int getCommission(String couponPrice, float commissionRate){
        // The price text is scaled as given, so "19.9" becomes 1990; a non-numeric price throws
        // NumberFormatException.
        BigDecimal price = new BigDecimal(String.valueOf(couponPrice))
                .multiply(new BigDecimal("100"));
        // Rounds up to three decimals: rate 7.5 gives 0.075, and 7.55 gives 0.076.
        BigDecimal commissionRateDec = new BigDecimal(String.valueOf(commissionRate))
                .divide(new BigDecimal("100"), 3, BigDecimal.ROUND_UP);
        BigDecimal xz = new BigDecimal("0.78");
        BigDecimal feiyong = new BigDecimal("0.97");
        // The product is truncated toward zero: price "19.9" at rate 7.5 gives 1990 × 0.075 × 0.78
        // × 0.97 = 112.92, returned as 112.
        return price.multiply(commissionRateDec)
                .multiply(xz)
                .multiply(feiyong)
                .intValue();
    }
}
