/*
 * Static helpers for the client of a remote API. They map the mall codes below to names, drawables
 * and backgrounds, build signed request parameters, convert between yuan and fen, extract a code
 * from pasted text, copy text to the clipboard and estimate commission. getSign gathers the app
 * key and secret from resources, the version code, the stored token and the device model, then
 * hashes the version and secret with the current second through MD5. Mall codes here put TMALL at
 * -1 and differ from those in BynUtilsV2, so codes from the two classes are not interchangeable.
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

public class BynUtils {
    public static final String MALL_TMALL = "天猫";
    public static final String MALL_TB = "淘宝";
    public static final String MALL_PDD = "拼多多";
    public static final String MALL_JD = "京东";
    /**
     * 比应鸟内部算的时候编号
     */
    public static final int TMALL = -1; //天猫
    public static final int TB = 1; //淘宝
    public static final int PDD = 2; //拼多多
    public static final int JD = 3; //京东
    public static final int VIP = 6; //唯品会
    public static final int SUN_NING = 5;


    /**
     * The isTmall overloads replace whatever mall code was passed with TMALL, so true always
     * yields the TMALL result.
     */
    public static String getMallName(int mall, boolean isTmall){
        if(isTmall){
            mall = TMALL;
        }

        return getMallName(mall);
    }

    public static String getMallName(int mall){
        // Codes without a case, such as VIP and SUN_NING, return the empty string.
        String name = "";
        switch (mall){
            case TMALL:
                name = MALL_TMALL;
                break;
            case TB:
                name = MALL_TB;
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
        // Unknown codes return null, so callers must check before using the drawable.
        Drawable drawable = null;
        switch (mall){
            case TMALL:
                drawable = context.getResources().getDrawable(R.drawable.icon_login_tianmao);
                break;
            case TB:
                drawable = context.getResources().getDrawable(R.drawable.icon_login_taobao);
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

    public static int getMallIcon(int mall){
        int icon = 0;
        switch (mall){
            // TMALL falls through to TB and shares its logo; unknown codes return 0, which is
            // never a valid resource id.
            case TMALL:
            case TB:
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
        // Unlike the other lookups, unknown codes fall back to the TB background instead of an
        // empty value.
        int drawable = R.drawable.bg_tb;
        switch (mall){
            case TMALL:
                drawable = R.drawable.bg_tmall;
                break;
            case TB:
                drawable = R.drawable.bg_tb;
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

        // A non-empty string that is not a number makes Float.parseFloat throw
        // NumberFormatException; "0.00" counts as empty.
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

        // Seconds, not milliseconds, and the same value goes into both the hash and setT, so the
        // two always agree.
        long timestamp = System.currentTimeMillis()/1000;
        String appKey = getBynApiKey(context);
        String v = String.valueOf(getAppVersion(context));
        String token = getAuthorization(context);
        String md = getSystemModel();
        String appSecret = context.getString(R.string.byn_app_secret);

        // The hashed text is the version code, the secret, the timestamp and the secret again;
        // version 12 gives "12" followed by the secret, the seconds and the secret. Neither the
        // token nor the device model enters the hash.
        sign.setSign(MD5(v + appSecret + timestamp + appSecret));
        sign.setT(timestamp);
        sign.setAppKey(appKey);
        sign.setV(v);
        sign.setAuthorization(token);
        sign.setMd(md);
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
                // Java bytes are signed, so negatives are shifted into 0..255 and values under 16
                // get a leading zero. That gives two hex digits per byte: -1 becomes "ff", 10
                // becomes "0a", and the 16-byte digest becomes 32 lowercase characters.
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
            // If MD5 is unavailable the result is the empty string.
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
        // Rounds to two decimals, scales by 100 and rounds to the nearest whole fen, e.g. 12.5
        // becomes "12.50", then 1250.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        double result = Double.parseDouble(df.format(money)) *100;
        return (int) Math.round(result);
    }

    /**
     * 分转元
     * @param fen
     * @return
     */
    public static String changeF2Y(int fen){
        // The exact quotient keeps only the decimals it needs: 150 gives "1.5", 1234 gives
        // "12.34", 100 gives "1".
        return BigDecimal.valueOf(fen).divide(new BigDecimal(100)).toString();
    }

    public static String checkTkl(String tkl){
        // Matches 10 to 12 letters or digits framed on each side by one character that is not
        // alphanumeric, '=' or whitespace. The frame is part of the match, so "x#Ab12Cd34Ef#y"
        // yields "#Ab12Cd34Ef#"; no match yields "".
        String regex = "[^a-zA-Z0-9=\\s][a-zA-Z0-9]{10,12}[^a-zA-Z0-9=\\s]"; //淘口令正则表达式
        //根据正则表达式获得一个模式
        Pattern p = Pattern.compile(regex);
        //根据正则表达式获得一个匹配器
        Matcher m = p.matcher(tkl);
        if(m.find()){
            return m.group(0);
        }

        return "";
    }

    public static String checkJdUrl(String url){
        // Any string starting with lowercase "http" or uppercase "HTTP" passes, the https forms
        // included; mixed case such as "Http" returns "", and null throws NullPointerException.
        if(!url.startsWith("https")
                && !url.startsWith("HTTPS")
                && !url.startsWith("http")
                && !url.startsWith("HTTP")){
            return "";
        }
        return url;
    }

    public static String assembleTkl(String tkl){
        // Wraps whatever checkTkl finds, frame characters included, in parentheses between fixed
        // text; with no match the parentheses are empty.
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
            // The text is also saved through SpImp after it reaches the clipboard; an exception in
            // either step is printed and reported as false.
            SpImp spImp = SpImp.getInstance(ctx);
            spImp.setClipboardRecommend(title);
            return true;
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isCommissionEmpty(String couponPrice, int commissionRate){
        // True when the price is empty or the rate is zero; it does not check that the price
        // parses.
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
        // Price "10" at rate 20 gives 1000 × 0.200 × 0.78 × 0.97 = 151.32, returned as 151 because
        // intValue drops the fraction. The rate is divided to three decimals rounded up, so 12.34
        // becomes 0.124.
        BigDecimal price = new BigDecimal(String.valueOf(couponPrice))
                .multiply(new BigDecimal("100"));
        BigDecimal commissionRateDec = new BigDecimal(String.valueOf(commissionRate))
                .divide(new BigDecimal("100"), 3, BigDecimal.ROUND_UP);
        BigDecimal xz = new BigDecimal("0.78");
        BigDecimal feiyong = new BigDecimal("0.97");
        return price.multiply(commissionRateDec)
                .multiply(xz)
                .multiply(feiyong)
                .intValue();
    }
}
