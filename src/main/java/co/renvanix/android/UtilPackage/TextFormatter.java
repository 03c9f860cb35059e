/*
 * Shapes text for display: keeps a number's last eight characters, formats phone numbers against
 * the SIM's country, swaps Hangul syllables for entries of a fixed table, picks gradation
 * drawables by level, and cuts organization and title text to a width measured with a Paint.
 * formatPhoneNumber relies on getSimCountry, and both width methods measure against the same
 * reference string at the caller's text size. No state is kept between calls.
 */
package co.renvanix.android.UtilPackage;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;

import co.renvanix.android.R;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.HashMap;

/**
 * 텍스트를 포맷팅하는 클래스입니다.
 *
 */
public class TextFormatter {
    private String className = getClass().getName();

    // 텍스트의 마지막 8글자만 남깁니다.
    public String trimToEightChars(String input){
        // For 01012345678 the result is 12345678; eight characters or fewer come back unchanged,
        // and input must not be null.
        if(input.length() > 8){ return input.substring(input.length() - 8, input.length()); }
        else { return input; }
    }

    // 전화번호를 국가별로 포맷팅합니다.
    public String formatPhoneNumber(final Context c, String phoneNumber) {

        Phonenumber.PhoneNumber number = null;
        String code = "";

        if (phoneNumber != null ) {
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            try {
                // A leading + carries its own country code, so the first parse needs no default
                // region and the region is read from that code.
                if (phoneNumber.length() > 1 && phoneNumber.substring(0, 1).equals("+")) {
                    number = phoneUtil.parse(phoneNumber, "");
                    code = phoneUtil.getRegionCodeForCountryCode(number.getCountryCode()).toUpperCase();
                    // 알아낸 국가 코드를 기준으로 다시 파싱합니다.
                    number = null;
                    if (code != null) {
                        number = phoneUtil.parseAndKeepRawInput(phoneNumber, code);
                    }
                } else if (!phoneNumber.equals(c.getString(R.string.privateNumber))) {
                    // Other numbers are parsed against the SIM country; the privateNumber label is
                    // skipped, leaving number null so it is returned unchanged.
                    number = phoneUtil.parseAndKeepRawInput(phoneNumber, getSimCountry(c));
                    code = phoneUtil.getRegionCodeForCountryCode(number.getCountryCode());
                }
            } catch (NumberParseException e) {
                // Parse failures are only printed; number then stays null and the input is
                // returned as given.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (number != null) {
                String msg = phoneNumber;
                PhoneNumberUtil.PhoneNumberType numberType = phoneUtil.getNumberType(number);
                // UNKNOWN means the number fits no known type for its region, so formatting falls
                // back to the platform PhoneNumberUtils.
                if (numberType != PhoneNumberUtil.PhoneNumberType.UNKNOWN) {
                    String result;
                    // When the code matches the SIM country, only the national form is shown.
                    // Otherwise "+", number.getCountryCode() and a space are put before it.
                    if (getSimCountry(c).equals(code)) {
                        result = phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                    } else {
                        // With a KR SIM, +12015550123 has region US, so it shows as +1 (201)
                        // 555-0123.
                        String nationalPart = phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                        result = "+" + number.getCountryCode() + " " + nationalPart;
                    }
                    msg = result;
                } else {
                    String formatnumber;
                    // The two-argument formatNumber with a country code runs above LOLLIPOP;
                    // LOLLIPOP and older use the one-argument form.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        formatnumber = PhoneNumberUtils.formatNumber(phoneNumber, code);
                    } else {
                        formatnumber = PhoneNumberUtils.formatNumber(phoneNumber);
                    }
                    if (formatnumber != null && formatnumber.length() > 0) msg = formatnumber;
                }
                return msg;
            }else{
                return phoneNumber;
            }
        } else {
            return "";
        }
    }

    public String getSimCountry(final Context c) {
        TelephonyManager tm = (TelephonyManager)c.getSystemService(Context.TELEPHONY_SERVICE);
        // Upper-cased so it compares equal to the upper-case region codes from PhoneNumberUtil.
        return tm.getSimCountryIso().toUpperCase();
    }

    // 입력한 글자를 한글 자모음 형식으로 변환합니다.
    public String toHangulJamo(String input) {

        char[] jamos = {
                0x3131, 0x3132, 0x3134, 0x3137, 0x3138, 0x3139, 0x3141,
                0x3142, 0x3143, 0x3145, 0x3146, 0x3147, 0x3148, 0x3149,
                0x314a, 0x314b, 0x314c, 0x314d, 0x314e
        };

        StringBuffer result = new StringBuffer();

        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);

            if (isHangulSyllable(ch)) {
                // 44032 is 0xAC00, where the range starts, so 0xAC00 gives index 0, 0xAC00 + 588
                // gives 1, and 0xD7A3 gives 11171 / 588 = 18, the last of the 19 table entries.
                result.append(jamos[(ch - 44032) / 588]);
            } else {
                result.append(ch);
            }
        }
        return result.toString();
    }

    private static boolean isHangulSyllable(char ch) {
        // 0xAC00 to 0xD7A3 is the Unicode Hangul Syllables block; other characters are copied
        // unchanged.
        return 0xAC00 <= ch && ch <= 0xD7A3;
    }

    // 색상 단계를 리턴합니다.
    public int getGradationDrawable(int gradation) {
        int drawableId;
        // Levels 1 to 3 get their own drawable; 0, negatives and larger values fall to gradation4.
        switch (gradation){
            case 1 :
                drawableId = R.drawable.gradation;
                break;
            case 2 :
                drawableId = R.drawable.gradation2;
                break;
            case 3 :
                drawableId = R.drawable.gradation3;
                break;
            default :
                drawableId = R.drawable.gradation4;
                break;
        }

        return drawableId;
    }

    // 색상 단계를 리턴합니다.
    public int getAltGradationDrawable(int gradation) {
        int drawableId;
        // Same mapping onto the gradation_N drawables, with gradation_4 for anything outside 1 to
        // 3.
        switch (gradation){
            case 1 :
                drawableId = R.drawable.gradation_1;
                break;
            case 2 :
                drawableId = R.drawable.gradation_2;
                break;
            case 3 :
                drawableId = R.drawable.gradation_3;
                break;
            default :
                drawableId = R.drawable.gradation_4;
                break;
        }

        return drawableId;
    }

    // 회사와 직위의 합이 글자 길이를 초과하는 경우, 회사와 직위를 상황에 맞게 분리합니다.
    public HashMap<String, String> splitOrganizationAndTitle(String org, String title, float textSize){
        Paint testPaint = new Paint();
        testPaint.setTextSize(textSize);
        HashMap<String, String> result = new HashMap<>();
        float textRunway = testPaint.measureText("캬캬캬캬캬캬캬캬캬캬캬캬캬캬"); // 타이틀에 허용되는 모든 글자 길이
        // Half the runway is each side's share when both must be cut.
        float tempLength = textRunway / 2;
        float length = 0;
        if(!(textRunway >= (testPaint.measureText(org) + testPaint.measureText(title)))){ // 전체 글자 길이가 글자 길이를 초과한 경우
            StringBuffer originalText = new StringBuffer();
            int flag = 0;
            // A side that fits in half the runway is kept whole and the other is cut to what
            // remains: with a runway of 280, org 100 and title 200 give flag 1 and a title cut to
            // 180.
            if(tempLength >= testPaint.measureText(org)){ // 회사가 글자 총 길이의 50퍼센트 이하인 경우
                flag = 1;
                result.put("organization", org);
                length = textRunway - testPaint.measureText(org);
            }
            // Both sides fitting in half would make their sum fit the runway, so inside this
            // branch at most one of the two tests passes.
            if(tempLength >= testPaint.measureText(title)){ // 직위가 글자 총 길이의 50퍼센트 이하인 경우
                flag = 2;
                result.put("title", title);
                length = textRunway - testPaint.measureText(title);
            }
            if(flag == 0){ // 회사와 직위 모두 분리해야 할 길이인 경우.
                for(int i = 0; i < org.length(); i++){
                    // Characters are added until the measured prefix passes the limit;
                    // deleteCharAt(i) then drops the one just added, as the buffer holds i + 1
                    // characters.
                    originalText.append(org.charAt(i));
                    float length_ = testPaint.measureText(originalText.toString());
                    if(tempLength < length_){
                        originalText.deleteCharAt(i);
                        result.put("organization", originalText.toString());
                        break;
                    }
                }
                // Emptied so the title is measured from scratch.
                originalText.setLength(0);
                for(int i = 0; i < title.length(); i++){
                    originalText.append(title.charAt(i));
                    float length_ = testPaint.measureText(originalText.toString());
                    if(tempLength < length_){
                        originalText.deleteCharAt(i);
                        result.put("title", originalText.toString());
                        break;
                    }
                }
            }else if(flag == 1){ // 회사만 분리한 경우
                for(int i = 0; i < title.length(); i++){
                    originalText.append(title.charAt(i));
                    float length_ = testPaint.measureText(originalText.toString());
                    // Here the limit is the runway minus the organization's width, not half the
                    // runway.
                    if(length < length_){
                        originalText.deleteCharAt(i);
                        result.put("title", originalText.toString());
                        break;
                    }
                }
            }else{ // 타이틀만 분리한 경우.
                for(int i = 0; i < org.length(); i++){
                    originalText.append(org.charAt(i));
                    float length_ = testPaint.measureText(originalText.toString());
                    if(length < length_){
                        originalText.deleteCharAt(i);
                        result.put("organization", originalText.toString());
                        break;
                    }
                }
            }
        }else{
            result.put("organization", org);
            result.put("title", title);
        }
        return result;
    }

    // 텍스트의 길이가 허용된 길이를 초과하는 경우, 텍스트를 자릅니다.
    public String truncateToWidth(String input, float textSize){
        Paint testPaint = new Paint();
        testPaint.setTextSize(textSize);
        float textRunway = testPaint.measureText("캬캬캬캬캬캬캬캬캬캬캬캬캬캬"); // 허용되는 최대 글자 길이
        StringBuffer originalText = new StringBuffer();
        // Text no wider than the runway is copied whole; otherwise the loop stops at the first
        // character that makes it too wide and returns the prefix before it.
        for(int i = 0; i < input.length(); i++){
            originalText.append(input.charAt(i));
            float length = testPaint.measureText(originalText.toString());
            if(length > textRunway){
                originalText.deleteCharAt(i);
                break;
            }
        }
        return originalText.toString();
    }


}
