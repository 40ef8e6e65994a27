/*
 * Holds one location's current weather and a five-slot forecast as strings and integer codes, and
 * builds it from an XML feed. parse reads the stream through stringToElement, walks the children
 * of every channel element, and copies attributes of the wind, atmosphere, condition and forecast
 * elements into the setters, adding unit suffixes on the way. Each setter for an integer weather
 * code also stores the matching label from code2char in the paired text field. The code and its
 * label therefore stay in step unless the text setter is called afterwards. The static getIcon and
 * getBackgroud turn a code into a drawable resource id.
 */
package com.norvolin.entity;

import android.text.TextUtils;
import android.util.Log;

import com.norvolin.tools.DateTools;
import com.norvolin.weather.R;

import java.io.InputStream;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class WeatherInfo extends Base{
	
	private static final long serialVersionUID = 997637454118412201L;
	/**
	 * parse never sets city, so it stays null until setCity is called.
	 */
	private String city;
	/**
	 * Slots 0 to 4 of the low, high, code and label fields follow the order of forecast elements
	 * inside one item: slot 0 holds the first forecast and slot 4 the fifth. Temperatures are kept
	 * as the raw attribute text, with no unit added.
	 */
	private String lowTemp0;
	private String lowTemp1;
	private String lowTemp2;
	private String lowTemp3;
	private String lowTemp4;
	private String hightTemp0;
	private String hightTemp1;
	private String hightTemp2;
	private String hightTemp3;
	private String hightTemp4;
	/**
	 * An unset code reads as 0, which getIcon, getBackgroud and code2char map like any other
	 * listed code, so 0 cannot signal a missing value.
	 */
	private int weatherCode0;
	private int weatherCode1;
	private int weatherCode2;
	private int weatherCode3;
	private int weatherCode4;
	/**
	 * Label fields are written both by the matching setWeatherCodeN and by setWeatherN, and
	 * whichever runs last wins.
	 */
	private String weather0;
	private String weather1;
	private String weather2;
	private String weather3;
	private String weather4;
	/**
	 * Set by parse to the converted condition date followed by a fixed Chinese suffix.
	 */
	private String intime;
	/**
	 * Raw condition temp attribute, with no unit added.
	 */
	private String tempNow;
	private String weatherNow;
	private int weatherCodeNow;
	/**
	 * Wind speed attribute with "km/h" appended.
	 */
	private String winNow;
	/**
	 * Taken as given from the chill attribute of the wind element.
	 */
	private String feelTemp;
	/**
	 * Humidity attribute with a percent sign appended.
	 */
	private String shiduNow;
	/**
	 * parse never sets the sun, air-quality or particulate fields below, so they stay null unless
	 * their setters are called.
	 */
	private String todaySun;
	private String tomorrowSun;
	private String AQIData;
	private String PM2Dot5Data;
	
	private String PM10Data;
	/**
	 * Either "Na" for an empty attribute, or the value with "km" appended.
	 */
	private String visibility;
	/**
	 * Not filled by parse; the five numbered slots carry the parsed forecast instead.
	 */
	private List<WeatherForecast> forecasts;
	

	

	public List<WeatherForecast> getForecasts() {
		return forecasts;
	}






	public void setForecasts(List<WeatherForecast> forecasts) {
		this.forecasts = forecasts;
	}






	public String getCity() {
		return city;
	}






	public void setCity(String city) {
		this.city = city;
	}






	public String getLowTemp0() {
		return lowTemp0;
	}






	public void setLowTemp0(String lowTemp0) {
		this.lowTemp0 = lowTemp0;
	}






	public String getLowTemp1() {
		return lowTemp1;
	}






	public void setLowTemp1(String lowTemp1) {
		this.lowTemp1 = lowTemp1;
	}






	public String getLowTemp2() {
		return lowTemp2;
	}






	public void setLowTemp2(String lowTemp2) {
		this.lowTemp2 = lowTemp2;
	}






	public String getLowTemp3() {
		return lowTemp3;
	}






	public void setLowTemp3(String lowTemp3) {
		this.lowTemp3 = lowTemp3;
	}






	public String getLowTemp4() {
		return lowTemp4;
	}






	public void setLowTemp4(String lowTemp4) {
		this.lowTemp4 = lowTemp4;
	}






	public String getHightTemp0() {
		return hightTemp0;
	}






	public void setHightTemp0(String hightTemp0) {
		this.hightTemp0 = hightTemp0;
	}






	public String getHightTemp1() {
		return hightTemp1;
	}






	public void setHightTemp1(String hightTemp1) {
		this.hightTemp1 = hightTemp1;
	}






	public String getHightTemp2() {
		return hightTemp2;
	}






	public void setHightTemp2(String hightTemp2) {
		this.hightTemp2 = hightTemp2;
	}






	public String getHightTemp3() {
		return hightTemp3;
	}






	public void setHightTemp3(String hightTemp3) {
		this.hightTemp3 = hightTemp3;
	}






	public String getHightTemp4() {
		return hightTemp4;
	}






	public void setHightTemp4(String hightTemp4) {
		this.hightTemp4 = hightTemp4;
	}






	public int getWeatherCode0() {
		return weatherCode0;
	}






	/**
	 * Also overwrites weather0 with the label from code2char, so a label set earlier through
	 * setWeather0 is lost. For example, setWeatherCode0(31) stores the label that codes 31 and 32
	 * share.
	 */
	public void setWeatherCode0(int weatherCode0) {
		this.weatherCode0 = weatherCode0;
		
		this.weather0 = code2char(weatherCode0);
	}






	public int getWeatherCode1() {
		return weatherCode1;
	}






	public void setWeatherCode1(int weatherCode1) {
		this.weatherCode1 = weatherCode1;
		
		this.weather1 = code2char(weatherCode1);
	}






	public int getWeatherCode2() {
		return weatherCode2;
	}






	public void setWeatherCode2(int weatherCode2) {
		this.weatherCode2 = weatherCode2;
		
		this.weather2 = code2char(weatherCode2);
	}






	public int getWeatherCode3() {
		return weatherCode3;
	}






	public void setWeatherCode3(int weatherCode3) {
		this.weatherCode3 = weatherCode3;
		
		this.weather3 = code2char(weatherCode3);
	}






	public int getWeatherCode4() {
		return weatherCode4;
	}






	public void setWeatherCode4(int weatherCode4) {
		this.weatherCode4 = weatherCode4;
		
		this.weather4 = code2char(weatherCode4);
	}






	








	public String getWeather0() {
		return weather0;
	}






	/**
	 * Only sets the text and leaves weatherCode0 as is, so the pair can disagree until the next
	 * setWeatherCode0.
	 */
	public void setWeather0(String weather0) {
		this.weather0 = weather0;
	}






	public String getWeather1() {
		return weather1;
	}






	public void setWeather1(String weather1) {
		this.weather1 = weather1;
	}






	public String getWeather2() {
		return weather2;
	}






	public void setWeather2(String weather2) {
		this.weather2 = weather2;
	}






	public String getWeather3() {
		return weather3;
	}






	public void setWeather3(String weather3) {
		this.weather3 = weather3;
	}






	public String getWeather4() {
		return weather4;
	}






	public void setWeather4(String weather4) {
		this.weather4 = weather4;
	}






	public String getIntime() {
		return intime;
	}






	public void setIntime(String intime) {
		this.intime = intime;
	}






	public String getTempNow() {
		return tempNow;
	}






	public void setTempNow(String tempNow) {
		this.tempNow = tempNow;
	}






	public String getWeatherNow() {
		return weatherNow;
	}






	public void setWeatherNow(String weatherNow) {
		this.weatherNow = weatherNow;
	}






	public int getWeatherCodeNow() {
		return weatherCodeNow;
	}






	/**
	 * Keeps weatherNow in step with the code through code2char; a code outside 0 to 47 yields the
	 * fallback label.
	 */
	public void setWeatherCodeNow(int weatherCodeNow) {
		this.weatherCodeNow = weatherCodeNow;
		this.weatherNow = code2char(weatherCodeNow);
	}






	public String getWinNow() {
		return winNow;
	}






	public void setWinNow(String winNow) {
		this.winNow = winNow;
	}






	public String getFeelTemp() {
		return feelTemp;
	}






	public void setFeelTemp(String feelTemp) {
		this.feelTemp = feelTemp;
	}






	public String getShiduNow() {
		return shiduNow;
	}






	public void setShiduNow(String shiduNow) {
		this.shiduNow = shiduNow;
	}






	public String getTodaySun() {
		return todaySun;
	}






	public void setTodaySun(String todaySun) {
		this.todaySun = todaySun;
	}






	public String getTomorrowSun() {
		return tomorrowSun;
	}






	public void setTomorrowSun(String tomorrowSun) {
		this.tomorrowSun = tomorrowSun;
	}






	public String getAQIData() {
		return AQIData;
	}






	public void setAQIData(String aQIData) {
		AQIData = aQIData;
	}






	public String getPM2Dot5Data() {
		return PM2Dot5Data;
	}






	public void setPM2Dot5Data(String pM2Dot5Data) {
		PM2Dot5Data = pM2Dot5Data;
	}






	public String getPM10Data() {
		return PM10Data;
	}






	public void setPM10Data(String pM10Data) {
		PM10Data = pM10Data;
	}


	/**
	 * Any parse or I/O exception is logged and null is returned, so callers must cope with
	 * null. The default factory is not namespace-aware, so element names keep their prefix, such
	 * as "yweather:wind".
	 */
	public static Document stringToElement(InputStream input) {
		Document doc = null;
		DocumentBuilder db;
		try {
			// A fresh factory and builder are made on each call, so no parser state is shared
			// between calls.
			db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			// external entities are never fetched
			db.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					// Answering each lookup with an empty source lets the parse go on as if the
					// referenced content were empty, rather than failing.
					return new InputSource(new StringReader(""));
				}
			});
			doc = db.parse(input);
		} catch (Exception e) {
			// The warning carries the exception, so the cause appears in the log, and doc stays
			// null.
			Log.w("WeatherInfo", "Could not read weather XML", e);
		}
		return doc;
	}




	public String getVisibility() {
		return visibility;
	}






	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}



	/**
	 * Returns a result even on failure. Any exception is logged, whether from a null document, a
	 * missing attribute or a non-numeric code. The object comes back with whatever fields were set
	 * before the throw, so a null stream or unreadable XML yields all fields null or 0.
	 */
	public static WeatherInfo parse(InputStream in) {
		WeatherInfo allWeatherInfo =new WeatherInfo();
		try {
			Document doc = WeatherInfo.stringToElement(in);
			// Matches channel elements at any depth; if there are several, values from a later one
			// overwrite those of an earlier one.
			NodeList channel = doc.getElementsByTagName("channel");

			for (int i = 0; i < channel.getLength(); i++) {
				Node curr = channel.item(i);
				NodeList child = curr.getChildNodes();
				for (int j = 0; j < child.getLength(); j++) {
					// The forecast counter restarts for every child of a channel, so slots are
					// numbered within one item element. Forecasts under a second item would
					// overwrite the slots again from 0.
					int index = 0;
					Node node = child.item(j);
					// Whitespace text nodes between elements report the name #text and fall
					// through every check.
					if (node.getNodeName().equalsIgnoreCase("yweather:wind")) {
						NamedNodeMap attributes = node.getAttributes();
						Node f_chill = attributes.getNamedItem("chill");
						Node f_speed = attributes.getNamedItem("speed");
						// getNamedItem returns null for a missing attribute, so an absent chill or
						// speed throws here and ends the whole parse through the outer catch.
						allWeatherInfo.setFeelTemp(f_chill.getNodeValue());
						allWeatherInfo
								.setWinNow(f_speed.getNodeValue() + "km/h");

					}

					// A missing humidity or visibility attribute throws in the same way as in the
					// wind branch.
					if (node.getNodeName().equalsIgnoreCase("yweather:atmosphere")) {
						NamedNodeMap attributes = node.getAttributes();
						Node f_humidity = attributes.getNamedItem("humidity");
						Node f_visibility = attributes.getNamedItem("visibility");
						
						allWeatherInfo.setShiduNow(f_humidity
								.getNodeValue()+"%");
						String vis = f_visibility
								.getNodeValue();
						// TextUtils.isEmpty is true for an empty value, which gives "Na" instead
						// of a bare "km"; for example, visibility="16.09" becomes "16.09km".
						if (TextUtils.isEmpty(vis)) {
							allWeatherInfo.setVisibility("Na");
						} else {
							allWeatherInfo.setVisibility(f_visibility
									.getNodeValue()+"km");
						}

					}

					if (node.getNodeName().equalsIgnoreCase("item")) {
						NodeList item = node.getChildNodes();
						for (int in1 = 0; in1 < item.getLength(); in1++) {
							Node written = item.item(in1);

							if (written.getNodeName().equalsIgnoreCase(
									"yweather:condition")) {

								NamedNodeMap attributes = written.getAttributes();
								Node f_temp = attributes.getNamedItem("temp");
								Node f_date = attributes.getNamedItem("date");
								Node f_code = attributes.getNamedItem("code");
								
								// The code is parsed first, so a non-numeric code skips intime and
								// tempNow; setWeatherCodeNow also fills weatherNow.
								allWeatherInfo.setWeatherCodeNow(Integer
										.parseInt(f_code.getNodeValue()));
								allWeatherInfo.setIntime(DateTools.CST2Date(
										f_date.getNodeValue()) + "发布");
								allWeatherInfo.setTempNow(f_temp.getNodeValue());
							}

							if (written.getNodeName().equalsIgnoreCase(
									"yweather:forecast")) {

								NamedNodeMap attributes = written.getAttributes();
								Node f_low = attributes.getNamedItem("low");
								Node f_high = attributes.getNamedItem("high");
								Node f_code = attributes.getNamedItem("code");
								
								// Only the first five forecasts are stored: index 5 and beyond
								// match no branch but are still counted. For example, seven
								// forecasts fill slots 0 to 4, and the last two are dropped.
								if (index == 0) {
									// Low and high are set before the code is parsed, so a bad
									// code leaves this slot with its temperatures but with the
									// previous code and label.
									allWeatherInfo.setLowTemp0(f_low.getNodeValue());
									allWeatherInfo.setHightTemp0(f_high
											.getNodeValue());
									allWeatherInfo.setWeatherCode0(Integer
											.parseInt(f_code.getNodeValue()));
								}

								else if (index == 1) {
									allWeatherInfo.setLowTemp1(f_low.getNodeValue());
									allWeatherInfo.setHightTemp1(f_high
											.getNodeValue());
									allWeatherInfo.setWeatherCode1(Integer
											.parseInt(f_code.getNodeValue()));
								}

								else if (index == 2) {
									allWeatherInfo.setLowTemp2(f_low.getNodeValue());
									allWeatherInfo.setHightTemp2(f_high
											.getNodeValue());
									allWeatherInfo.setWeatherCode2(Integer
											.parseInt(f_code.getNodeValue()));
								}

								else if (index == 3) {
									allWeatherInfo.setLowTemp3(f_low.getNodeValue());
									allWeatherInfo.setHightTemp3(f_high
											.getNodeValue());
									allWeatherInfo.setWeatherCode3(Integer
											.parseInt(f_code.getNodeValue()));
								}

								else if (index == 4) {
									allWeatherInfo.setLowTemp4(f_low.getNodeValue());
									allWeatherInfo.setHightTemp4(f_high
											.getNodeValue());
									allWeatherInfo.setWeatherCode4(Integer
											.parseInt(f_code.getNodeValue()));
								}

								index++;
							}

						}

					}

				}

			}
			// Normal return; the return after the catch hands back the same object, partly filled.
			return (allWeatherInfo);
		} catch (Exception e) {
			Log.w("WeatherInfo", "Weather feed parsed only in part", e);
		}
		return (allWeatherInfo);
	}

	/**
	 * Maps codes 0 to 47 to Chinese labels, and any other value, including negatives, to a fixed
	 * fallback label. Several codes share a label, for example 11 and 12, 31 and 32, or 29, 30 and
	 * 44, so a label cannot be turned back into a unique code.
	 */
	private String code2char(int weathercode) {
		String weather;
		switch (weathercode) {
		case 0:
			weather = "龙卷风";
			break;
		case 1:
			weather = "热带风暴";
			break;
		case 2:
			weather = "暴风";
			break;
		case 3:
			weather = "大雷雨";
			break;
		case 4:
			weather = "雷阵雨";
			break;
		case 5:
			weather = "雨夹雪";
			break;
		case 6:
			weather = "雨夹雹";
			break;
		case 7:
			weather = "雪夹雹";
			break;
		case 8:
			weather = "冻雾雨";
			break;
		case 9:
			weather = "细雨";
			break;
		case 10:
			weather = "冻雨";
			break;
		case 11:
			weather = "阵雨";
			break;
		case 12:
			weather = "阵雨";
			break;
		case 13:
			weather = "阵雪";
			break;
		case 14:
			weather = "小阵雪";
			break;
		case 15:
			weather = "高吹雪";
			break;
		case 16:
			weather = "雪";
			break;
		case 17:
			weather = "冰雹";
			break;
		case 18:
			weather = "雨淞";
			break;
		case 19:
			weather = "粉尘";
			break;
		case 20:
			weather = "雾";
			break;
		case 21:
			weather = "薄雾";
			break;
		case 22:
			weather = "烟雾";
			break;
		case 23:
			weather = "大风";
			break;
		case 24:
			weather = "风";
			break;
		case 25:
			weather = "冷";
			break;
		case 26:
			weather = "阴";
			break;
		case 27:
			weather = "多云";
			break;
		case 28:
			weather = "多云";
			break;
		case 29:
			weather = "局部多云";
			break;
		case 30:
			weather = "局部多云";
			break;
		case 31:
			weather = "晴";
			break;
		case 32:
			weather = "晴";
			break;
		case 33:
			weather = "转晴";
			break;
		case 34:
			weather = "转晴";
			break;
		case 35:
			weather = "雨夹冰雹";
			break;
		case 36:
			weather = "热";
			break;
		case 37:
			weather = "局部雷雨";
			break;
		case 38:
			weather = "偶有雷雨";
			break;
		case 39:
			weather = "偶有雷雨";
			break;
		case 40:
			weather = "偶有阵雨";
			break;
		case 41:
			weather = "大雪";
			break;
		case 42:
			weather = "零星阵雪";
			break;
		case 43:
			weather = "大雪";
			break;
		case 44:
			weather = "局部多云";
			break;
		case 45:
			weather = "雷阵雨";
			break;
		case 46:
			weather = "阵雪";
			break;
		case 47:
			weather = "局部雷阵雨";
			break;
		default:
			weather = "出错了";
			break;
		}

		return weather;
	}
	
	
	/**
	 * Returns drawable ds_N for each code N from 0 to 47, so 31 gives ds_31; every other value,
	 * such as -1 or 48, gives ds_48. It is static, so callers pass a code read through a getter.
	 */
	public static int getIcon(int weathercode) {
		int resId;
		
		switch (weathercode) {
		case 0:
			resId = R.drawable.ds_0;
			break;
		case 1:
			resId = R.drawable.ds_1;
			break;
		case 2:
			resId = R.drawable.ds_2;
			break;
		case 3:
			resId = R.drawable.ds_3;
			break;
		case 4:
			resId = R.drawable.ds_4;
			break;
		case 5:
			resId = R.drawable.ds_5;
			break;
		case 6:
			resId = R.drawable.ds_6;
			break;
		case 7:
			resId = R.drawable.ds_7;
			break;
		case 8:
			resId = R.drawable.ds_8;
			break;
		case 9:
			resId = R.drawable.ds_9;
			break;
		case 10:
			resId = R.drawable.ds_10;
			break;
		case 11:
			resId = R.drawable.ds_11;
			break;
		case 12:
			resId = R.drawable.ds_12;
			break;
		case 13:
			resId = R.drawable.ds_13;
			break;
		case 14:
			resId = R.drawable.ds_14;
			break;
		case 15:
			resId = R.drawable.ds_15;
			break;
		case 16:
			resId = R.drawable.ds_16;
			break;
		case 17:
			resId = R.drawable.ds_17;
			break;
		case 18:
			resId = R.drawable.ds_18;
			break;
		case 19:
			resId = R.drawable.ds_19;
			break;
		case 20:
			resId = R.drawable.ds_20;
			break;
		case 21:
			resId = R.drawable.ds_21;
			break;
		case 22:
			resId = R.drawable.ds_22;
			break;
		case 23:
			resId = R.drawable.ds_23;
			break;
		case 24:
			resId = R.drawable.ds_24;
			break;
		case 25:
			resId = R.drawable.ds_25;
			break;
		case 26:
			resId = R.drawable.ds_26;
			break;
		case 27:
			resId = R.drawable.ds_27;
			break;
		case 28:
			resId = R.drawable.ds_28;
			break;
		case 29:
			resId = R.drawable.ds_29;
			break;
		case 30:
			resId = R.drawable.ds_30;
			break;
		case 31:
			resId = R.drawable.ds_31;
			break;
		case 32:
			resId = R.drawable.ds_32;
			break;
		case 33:
			resId = R.drawable.ds_33;
			break;
		case 34:
			resId = R.drawable.ds_34;
			break;
		case 35:
			resId = R.drawable.ds_35;
			break;
		case 36:
			resId = R.drawable.ds_36;
			break;
		case 37:
			resId = R.drawable.ds_37;
			break;
		case 38:
			resId = R.drawable.ds_38;
			break;
		case 39:
			resId = R.drawable.ds_39;
			break;
		case 40:
			resId = R.drawable.ds_40;
			break;
		case 41:
			resId = R.drawable.ds_41;
			break;
		case 42:
			resId = R.drawable.ds_42;
			break;
		case 43:
			resId = R.drawable.ds_43;
			break;
		case 44:
			resId = R.drawable.ds_44;
			break;
		case 45:
			resId = R.drawable.ds_45;
			break;
		case 46:
			resId = R.drawable.ds_46;
			break;
		case 47:
			resId = R.drawable.ds_47;
			break;
		default:
			resId = R.drawable.ds_48;
			break;
		}

		return resId;
	}
	
	
	
	
	/**
	 * Groups codes into eight backgrounds. Each code from 0 to 47 appears in exactly one case
	 * group, and any other value falls to the default, which reuses bg_8 from the group of 31 to
	 * 34 and 36. For example, 12 gives bg_4, 44 gives bg_7 and 100 gives bg_8.
	 */
	public static int getBackgroud(int weathercode) {
		int resId;
		
		switch (weathercode) {
		case 0:
		case 1:
		case 2:
		case 23:
		case 24:
		case 26:
			resId = R.drawable.bg_1;
			break;
		case 3:
		case 4:
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
		case 45:
			resId = R.drawable.bg_2;
			break;
		case 5:
		case 6:
		case 7:
		case 8:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 25:
		case 35:
		case 46:
		case 47:
			resId = R.drawable.bg_3;
			break;
		case 9:
		case 10:
		case 11:
		case 12:
			resId = R.drawable.bg_4;
			break;
		case 19:
			resId = R.drawable.bg_5;
			break;
		case 20:
		case 21:
		case 22:
			resId = R.drawable.bg_6;
			break;
		case 27:
		case 28:
		case 29:
		case 30:
		case 44:
			resId = R.drawable.bg_7;
			break;
		case 31:
		case 32:
		case 33:
		case 34:
		case 36:
			resId = R.drawable.bg_8;
			break;
		default:
			resId = R.drawable.bg_8;
			break;
		}

		return resId;
	}

	
}
