/*
 * Splits a price string into tokens (plus or minus signs, the yuan sign, an integer part, a
 * decimal part and any other text) and styles them by type. The integer part gets a level's large
 * size; signs, yuan and decimals get its small size; other text keeps the view's own style. The
 * decimal part is re-rendered to a chosen digit count first. buildSpannable turns the tokens into
 * a SpannableString, while measureTextWidth and findFontLevel measure the same tokens to pick a
 * level that fits a width. Every size comes from static SizeConfig fields filled by the
 * constructor, so an instance must exist before either path is used.
 */
package com.rt.market.fresh.common.view.span;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.rt.market.fresh.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 生成价格相关Span
 */
public final class PriceFormatter {

    // 人民币符号
    private char yuanSign;
    // 加号
    private char plusSign;
    // 减号
    private char minusSign;
    // 小数点
    private char decimalPoint;

    /**
     * Each construction overwrites the static sizes shared by all instances, reading them from
     * this context's resources; until the first construction every size is 0.
     */
    public PriceFormatter(Context context) {
        yuanSign = '¥';
        plusSign = '+';
        minusSign = '-';
        decimalPoint = '.';

        // 用于规定字体大小，每一级设置Span大、小各一。有关字体适配，请使用下面的 findFontLevel方法
        Resources resources = context.getResources();
        SizeConfig.size0Large = resources.getDimensionPixelSize(R.dimen.fd_A72);
        SizeConfig.size0Small = resources.getDimensionPixelSize(R.dimen.fd_A48);

        SizeConfig.size1Large = resources.getDimensionPixelSize(R.dimen.fd_B40);
        SizeConfig.size1Small = resources.getDimensionPixelSize(R.dimen.fd_B28);

        SizeConfig.size2Large = resources.getDimensionPixelSize(R.dimen.fd_C36);
        SizeConfig.size2Small = resources.getDimensionPixelSize(R.dimen.fd_C24);

        SizeConfig.size3Large = resources.getDimensionPixelSize(R.dimen.fd_D32);
        SizeConfig.size3Small = resources.getDimensionPixelSize(R.dimen.fd_D22);

        SizeConfig.sizeOtherLarge = resources.getDimensionPixelSize(R.dimen.fd_E28);
        SizeConfig.sizeOtherSmall = resources.getDimensionPixelSize(R.dimen.fd_E20);

        SizeConfig.size5 = resources.getDimensionPixelSize(R.dimen.fd_F24);

    }

    /**
     * 从指定字号开始适配字体
     * 
     * @param textView
     *            渲染文字的View，不用为其设置任何字号
     * @param maxWidth
     *            可用宽度，一般就是父容器宽度
     * @param initLevel
     *            初始字号
     * @param maxDecimalDigits
     *            小数位数，最多只能为2。
     * @return 当没有找到合适的字体大小时，会返回一个-1，否则会返回适应后的字体大小级别
     */
    public int findFontLevel(TextView textView, int maxWidth, int initLevel, int maxDecimalDigits) {
        // Tries levels from initLevel up to LEVEL_5 and returns the first that fits. For example,
        // initLevel 2 with widths 180 at level 2 and 150 at level 3 and maxWidth 160 returns 3. An
        // initLevel above LEVEL_5 returns -1 at once; empty text measures 0, so initLevel comes
        // back for any non-negative maxWidth.
        for (int i = initLevel; i <= SizeConfig.LEVEL_5; i++) {
            int textWidth = measureTextWidth(textView, i, maxDecimalDigits);
            if (textWidth <= maxWidth) { return i; }
        }
        return -1;
    }

    /**
     * 计算指定字号、特定小数位数价格的实际渲染宽度
     * 
     * @param textView
     *            渲染文字的View，不用为其设置任何字号
     * @param fontSizeLevel
     *            字体大小级别，使用{@link PriceFormatter.SizeConfig}中的常量
     * @param decimalDigits
     *            小数位数，最多只能为2
     * @return 字符串在指定规格下渲染宽度
     */
    public int measureTextWidth(TextView textView, int fontSizeLevel, int decimalDigits) {
        // Missing or empty text measures 0; the paint is copied so the view's own paint keeps its
        // size.
        if (textView == null || textView.getText() == null || textView.getText().length() == 0) { return 0; }
        String srcText = textView.getText().toString();
        Paint paint = new Paint(textView.getPaint());
        int[] sizes = getSizes(fontSizeLevel);
        // TYPE_OTHER tokens are measured at the view's current size, matching buildSpannable,
        // which leaves such text without a size span.
        int nsize = (int) textView.getTextSize();
        ArrayList<Token> tokens = splitText(srcText, decimalDigits);
        int width = 0;
        for (Token token : tokens) {
            switch (token.type) {
            case Token.TYPE_LARGE:
                paint.setTextSize(sizes[SizeConfig.LEVEL_0]);
                // The running total is truncated to int after each token, so widths 10.6 and 5.7
                // give 10 and then 15.
                width = (int) (paint.measureText(token.text) + width);
                break;
            case Token.TYPE_DECIMAL:
            case Token.TYPE_PLAIN:
            case Token.TYPE_YUAN:
                paint.setTextSize(sizes[SizeConfig.LEVEL_1]);
                width = (int) (paint.measureText(token.text) + width);
                break;
            default:
                paint.setTextSize(nsize);
                width = (int) (paint.measureText(token.text) + width);
                break;
            }
        }
        return width;
    }

    /**
     * 转换字符串，根据小数位数生成渲染用的{@link SpannableString}
     * <p>
     * <strong>注意：</strong> 不完全支持小数位数的设置，如果该数字符串不是小数，则设置自动被忽略。
     * 
     * @param text
     *            原字符串
     * @param textColor
     *            字体颜色（本色，不使用透明色）
     * @param fontSizeLevel
     *            字体大小级别，使用{@link PriceFormatter.SizeConfig}中的常量
     * @param decimalDigits
     *            小数位数，最多只能为2
     * @return 渲染用的 {@link SpannableString}
     */
    public SpannableString buildSpannable(String text, int textColor, int fontSizeLevel, int decimalDigits) {
        // Null or empty text yields null rather than an empty span; a negative digit count is
        // treated as 0.
        if (text == null || text.length() == 0) { return null; }
        decimalDigits = decimalDigits < 0 ? 0 : decimalDigits;
        int[] sizes = getSizes(fontSizeLevel);
        ArrayList<Token> tokens = splitText(text, decimalDigits);
        if (tokens == null || tokens.size() == 0) { return new SpannableString(text); }
        StringBuffer buffer = new StringBuffer();
        for (Token token : tokens) {
            buffer.append(token.text);
        }
        // The spanned string is the joined token texts, which can differ from the input because
        // decimal parts are reformatted. For example, "¥12.5" with 2 digits becomes "¥12.50", with
        // small spans over 0-1 and 3-6 and a large span over 1-3.
        SpannableString spanText = new SpannableString(buffer.toString());
        int length = 0;
        int start = 0;
        for (Token token : tokens) {
            length = token.text.length();
            switch (token.type) {
            case Token.TYPE_LARGE:
                if (length > 0) {
                    spanText.setSpan(new AbsoluteSizeSpan(sizes[SizeConfig.LEVEL_0]), start, start + length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanText.setSpan(new ForegroundColorSpan(textColor), start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            case Token.TYPE_YUAN:
            case Token.TYPE_DECIMAL:
            case Token.TYPE_PLAIN:
                if (length > 0) {
                    spanText.setSpan(new AbsoluteSizeSpan(sizes[SizeConfig.LEVEL_1]), start, start + length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanText.setSpan(new ForegroundColorSpan(textColor), start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            default:
                break;
            }
            // Advances for every token, including unstyled TYPE_OTHER ones, so later spans stay
            // aligned with the joined text.
            start += length;
        }
        return spanText;
    }

    /**
     * RMB符号
     */
    public char getYuanSign() {
        return yuanSign;
    }

    /**
     * splitText and createToken read the sign characters on every call, so changing one changes
     * how later text is split and typed.
     */
    public void setYuanSign(char yuanSign) {
        this.yuanSign = yuanSign;
    }

    public char getPlusSign() {
        return plusSign;
    }

    public void setPlusSign(char plusSign) {
        this.plusSign = plusSign;
    }

    public char getMinusSign() {
        return minusSign;
    }

    public void setMinusSign(char minusSign) {
        this.minusSign = minusSign;
    }

    public char getDecimalPoint() {
        return decimalPoint;
    }

    /**
     * The decimal point is also written into formatDecimal's DecimalFormat pattern and searched
     * for in its output.
     */
    public void setDecimalPoint(char decimalPoint) {
        this.decimalPoint = decimalPoint;
    }

    ////////////////////// private methods //////////////////////////

    /**
     * 根据小数点位数，重新排版小数
     * 
     * @param places
     *            小数点位数，最多只能为2
     */
    private String formatDecimal(String src, int places) {
        // places is clamped to 0..2 and sets the minimum number of fraction digits, while every
        // pattern allows at most two. So ".456" becomes ".46" at any setting, and ".5" becomes
        // ".5", ".5" and ".50" for places 0, 1 and 2.
        if (places < 0) {
            places = 0;
        }
        if (places > 2) {
            places = 2;
        }
        String pattern = "";
        if (places == 0) {
            pattern = decimalPoint + "##";
        } else if (places == 1) {
            // 保留一位小数0
            pattern = decimalPoint + "0#";
        } else if (places == 2) {
            // 分位补0
            pattern = decimalPoint + "00";
        }
        try {
            double value = Double.parseDouble(src);
            // US symbols make the formatted number use a dot separator regardless of the device
            // locale.
            NumberFormat format = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
            String result = format.format(value);
            int index = result.indexOf("" + decimalPoint);
            // Only the part from the decimal point onward is kept; output without a point becomes
            // an empty string.
            result = index < 0 ? "" : result.substring(index);
            // With places 0, a bare point-zero fraction is dropped entirely.
            if (places == 0 && result.equals(decimalPoint + "0")) {
                result = "";
            }
            return result;
        } catch (NumberFormatException e) {
            // Input that cannot be parsed, such as a lone ".", is returned unchanged.
            return src;
        }
    }

    /**
     * 返回用于两种字号下的大小
     * 
     * @return 用于产生Span的大小数组，int[0]为Large size，int[1]为Small size
     */
    private int[] getSizes(int level) {
        // Index 0 holds the large size and index 1 the small one; callers index with LEVEL_0 and
        // LEVEL_1 because those constants are 0 and 1. LEVEL_4 and any unknown level take the
        // default pair, and LEVEL_5 uses size5 for both.
        int[] ret = new int[2];
        switch (level) {
        case SizeConfig.LEVEL_0:
            ret[0] = SizeConfig.size0Large;
            ret[1] = SizeConfig.size0Small;
            break;
        case SizeConfig.LEVEL_1:
            ret[0] = SizeConfig.size1Large;
            ret[1] = SizeConfig.size1Small;
            break;
        case SizeConfig.LEVEL_2:
            ret[0] = SizeConfig.size2Large;
            ret[1] = SizeConfig.size2Small;
            break;
        case SizeConfig.LEVEL_3:
            ret[0] = SizeConfig.size3Large;
            ret[1] = SizeConfig.size3Small;
            break;
        case SizeConfig.LEVEL_5:
            ret[0] = SizeConfig.size5;
            ret[1] = SizeConfig.size5;
            break;
        default:
            ret[0] = SizeConfig.sizeOtherLarge;
            ret[1] = SizeConfig.sizeOtherSmall;
            break;
        }
        return ret;
    }

    /**
     * 将原始字符串拆分为{@link Token}列表，按照其类型可以方便的设置Span。
     * 
     * @param text
     *            原始字符串
     * @param printDecimalDigits
     *            需要几位小数
     * @return 拆分得到的 {@link Token}列表
     */
    private ArrayList<Token> splitText(String text, int printDecimalDigits) {
        // Walks the characters once, collecting the current run in a buffer and flushing it
        // through createToken whenever the kind of character changes; consumingString records that
        // the buffer holds non-numeric text.
        if (text == null || text.length() == 0) { return null; }
        ArrayList<Token> tokens = new ArrayList<Token>();
        char[] textChars = text.toCharArray();
        boolean consumingString = false;
        StringBuffer buffer = new StringBuffer();
        for (char textChar : textChars) {
            // Signs and the yuan sign each flush the buffered run first, so no run ever contains
            // them.
            if (textChar == plusSign || textChar == minusSign) {
                // +/- 单独成组
                if (buffer.length() > 0) {
                    // +/-前面有，将前面的提交为一个Token
                    tokens.add(createToken(buffer.toString(), printDecimalDigits));
                    buffer.setLength(0);
                }
                tokens.add(new Token(Token.TYPE_PLAIN, "" + textChar));
                // 无文字要消耗
                consumingString = false;
            } else if (textChar == yuanSign) {
                // 人民币符号单独成组
                if (buffer.length() > 0) {
                    // 人民币符号前面有，将前面的提交为一个Token
                    tokens.add(createToken(buffer.toString(), printDecimalDigits));
                    buffer.setLength(0);
                }
                tokens.add(new Token(Token.TYPE_YUAN, "" + textChar));
                // 无文字要消耗
                consumingString = false;
            } else if (textChar >= '0' && textChar <= '9') {
                // 数字
                String str = buffer.toString();
                // A digit ends the run only when the run holds other text rather than an integer
                // or a decimal tail; "ab12" flushes "ab" before the "1" is buffered.
                if (str.length() > 0 && !str.startsWith("" + decimalPoint) && !isInteger(str)) {
                    // 之前为另一类数字，将前面的提交为一个Token
                    tokens.add(createToken(buffer.toString(), printDecimalDigits));
                    buffer.setLength(0);
                }
                // 无论何种情况都添加，因为至少能保证数字串的最后一位仍然为0-9
                buffer.append(textChar);
                // 无文字要消耗
                consumingString = false;
            } else if (textChar == decimalPoint) {
                // 小数点
                if (buffer.length() > 0) {
                    // A point always ends the run, so the integer before it becomes its own token
                    // and the point opens a decimal run: "12.5" yields "12" and ".5", and "1.2.3"
                    // yields "1", ".2" and ".3".
                    tokens.add(createToken(buffer.toString(), printDecimalDigits));
                    buffer.setLength(0);
                }
                // 小数点接受为有效字符
                buffer.append(textChar);
                // 无文字要消耗
                consumingString = false;
            } else {
                // 其他字符
                if (buffer.length() > 0 && !consumingString) {
                    // 前面是数字，将前面的提交为一个Token
                    tokens.add(createToken(buffer.toString(), printDecimalDigits));
                    buffer.setLength(0);
                }
                buffer.append(textChar);
                // 有文字要消耗
                consumingString = true;
            }
        }
        // 处理剩余字符串
        if (buffer.length() > 0) {
            // Flushes the last run; for non-empty input the list therefore always holds at least
            // one token.
            tokens.add(createToken(buffer.toString(), printDecimalDigits));
            buffer.setLength(0);
        }
        return tokens;
    }

    /**
     * 创建一个token，供不同样式渲染使用。
     * 
     * @param text
     *            token的文本
     * @param printDecimalDigits
     *            小数部分按此位数重新排版
     */
    private Token createToken(String text, int printDecimalDigits) {
        // The checks run in this order, so any run starting with the decimal point becomes
        // TYPE_DECIMAL after reformatting, and text that is neither a sign, yuan, decimal nor
        // int-parseable becomes TYPE_OTHER.
        if (text.equals(plusSign + "") || text.equals(minusSign + "")) {
            // +/-同
            return new Token(Token.TYPE_PLAIN, text);
        } else if (text.startsWith("" + decimalPoint)) {
            text = formatDecimal(text, printDecimalDigits);
            return new Token(Token.TYPE_DECIMAL, text);
        } else if (text.equals(yuanSign + "")) {
            return new Token(Token.TYPE_YUAN, text);
        } else if (isInteger(text)) {
            return new Token(Token.TYPE_LARGE, text);
        } else {
            return new Token(Token.TYPE_OTHER, text);
        }
    }

    /**
     * 判断字符串是否是能被解析为int
     */
    private static boolean isInteger(String text) {
        // Integer.parseInt accepts an optional leading sign and rejects values outside int range,
        // such as 3000000000.
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 字符串拆分后的含有样式标志的部分字符串
     */
    private static class Token {
        /** 其他部分 */
        static final int TYPE_OTHER = 4;
        /** 普通部分 */
        static final int TYPE_PLAIN = 0;
        /** 人民币 */
        static final int TYPE_YUAN = 1;
        /** 非小数，即大字 */
        static final int TYPE_LARGE = 2;
        /** 小数，小字 */
        static final int TYPE_DECIMAL = 3;
        /** 具体类型 */
        int type;
        /** 字符串 */
        String text;

        Token(int type, String text) {
            this.type = type;
            this.text = text;
        }
    }

    /**
     * 不同字号规格的配置类
     */
    public static final class SizeConfig {
        /**
         * Levels passed to findFontLevel, measureTextWidth and buildSpannable; LEVEL_4 has no
         * sizes of its own and takes the default pair in getSizes.
         */
        public static final int LEVEL_0 = 0;
        public static final int LEVEL_1 = 1;
        public static final int LEVEL_2 = 2;
        public static final int LEVEL_3 = 3;
        public static final int LEVEL_4 = 4;
        public static final int LEVEL_5 = 5;
        
        /**
         * Pixel sizes written by the PriceFormatter constructor from dimension resources; they
         * stay 0 until an instance is constructed.
         */
        private static int size0Large = 0;
        private static int size0Small = 0;
        private static int size1Large = 0;
        private static int size1Small = 0;
        private static int size2Large = 0;
        private static int size2Small = 0;
        private static int size3Large = 0;
        private static int size3Small = 0;
        private static int sizeOtherLarge = 0;
        private static int sizeOtherSmall = 0;
        private static int size5 = 0;
    }

    /**
     * 不同颜色规格的配置类
     */
    public static final class ColorConfig {
        /** 深灰色，RGB：0x333333 */
        public static final int COLOR_GRAY_DEEP = 0xFF333333;
        /** 灰色，RGB：0x666666 */
        public static final int COLOR_GRAY_DARKEST = 0xFF666666;
        /** 浅灰色，RGB：0x999999 */
        public static final int COLOR_GRAY_MEDIUM = 0xFF999999;
        /** 红色，RGB：0xC7063B */
        public static final int COLOR_RED_DARK = 0xFFC7063B;
        /** 红色，RGB：0xD7064B */
        public static final int COLOR_RED_LIGHT = 0xFFD7064B;
        /** 黑色，RGB：0x000000 */
        public static final int COLOR_BLACK = 0xFF000000;
    }
}
