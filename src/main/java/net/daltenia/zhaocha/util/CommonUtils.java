/*
 * Static helpers for building a bitmap font from a bundled TrueType file for only the characters a
 * text needs, making random session ids, joining values, checking for empty strings and computing
 * MD5 hex digests.
 */
package net.daltenia.zhaocha.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeBitmapFontData;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;

import java.security.MessageDigest;
import java.security.SecureRandom;

public final class CommonUtils {

	public static BitmapFont loadFont(int standardSize, String text) {
		// 只为用到的字符生成字体
		String characters = uniqueChars(String.valueOf(text) + "12kk");
		FreeTypeFontGenerator freeTypeFontGenerator = new FreeTypeFontGenerator(
				Gdx.files.internal("data/FZKATJW.TTF"));
		FreeTypeBitmapFontData fontData = generateData(freeTypeFontGenerator, standardSize,
				characters);
		// The generator is only needed to produce the glyph data; the font is then built from that
		// data and its regions.
		freeTypeFontGenerator.dispose();

		// Only the first page's texture gets linear filtering.
		Texture texture = fontData.regions.first().getTexture();
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		return new BitmapFont(fontData, fontData.regions,
				false);
	}

	private static FreeTypeBitmapFontData generateData(FreeTypeFontGenerator generator, int size, String characters) {
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.size = size;
		parameter.characters = characters;
		return generator.generateData(parameter);
	}

	/**
	 * Returns "zc" followed by six random decimal digits, with leading zeros kept, e.g.
	 * "zc041937".
	 */
	public static String generateSessionId() {
		StringBuffer sb = new StringBuffer();
		SecureRandom random = new SecureRandom();
		for (int i = 0; i < 6; ++i) {
			sb.append(random.nextInt(10));
		}
		return "zc" + sb.toString();
	}

	public static String join(Object[] items, String separator) {
		StringBuffer sBuffer = new StringBuffer();

		// The separator goes only between items, so an empty array gives "" and null items print
		// as "null".
		for (int i = 0, l = items.length; i < l; ++i) {
			sBuffer.append(String.valueOf(items[i]));
			if (i < l - 1) {
				sBuffer.append(separator);
			}
		}

		return sBuffer.toString();
	}

	public static boolean isEmpty(String str) {

		return (str == null || str.equals("")) ? true : false;
	}

	private static String uniqueChars(String string) {
		StringBuffer sb = new StringBuffer();
		String[] strArr = string.split("");
		for (int i = 0; i < strArr.length; i++) {
			String s = strArr[i];
			// trim() reduces whitespace to "", so blanks and any empty piece from split("") are
			// skipped, and indexOf keeps only the first occurrence of each character.
			if (!s.trim().equals("") && sb.indexOf(s) == -1) {
				sb.append(s);
			}
		}
		return sb.toString();
	}

	public static String md5(String string) {
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		try {
			byte[] btInput = string.getBytes();
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(btInput);
			// 获得摘要
			byte[] md = mdInst.digest();
			// 把摘要转换成十六进制的字符串形式
			int j = md.length;
			char[] hexChars = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte b = md[i];
				// The byte is sign-extended to int, but after the unsigned shift the mask keeps
				// just the high nibble, so 0xA7 gives 'A' then '7', lowercased to "a7" at the end.
				hexChars[k++] = hexDigits[b >>> 4 & 0xf];
				hexChars[k++] = hexDigits[b & 0xf];
			}
			return new String(hexChars).toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
