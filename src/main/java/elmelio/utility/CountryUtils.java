/*
 * Keeps a fixed table of two-letter codes and country display names, some written with Unicode
 * escapes, built once when the class loads. Each entry goes in through CountyList.put;
 * getCountryNameList hands out the table's countries list, getCountryCodeList copies its codes,
 * and getCountryNameByCode reads its map, falling back to the code itself.
 */
package elmelio.utility;

import java.util.ArrayList;
import java.util.List;

public class CountryUtils
{
	/**
	 * Built in the static initializer, so the table exists before any static method runs and is
	 * shared by all callers.
	 */
	private static CountyList countriesMap = initLanguageMap();
	
	private static CountyList initLanguageMap()
	{
		final CountyList map = new CountyList();
		
		map.put("DZ","Algeria");
		map.put("AD","Andorra");
		map.put("AM","Armenia");
		map.put("AZ","Azerbaycan");
		map.put("BY","Belarus");
		map.put("BE","Belgique, Belgi\u00EB");
		map.put("BA","Bosna i Hercegovina");
		map.put("BG","Bulgaria");
		map.put("BR","Brasil");
		map.put("CM","Cameroon");
		map.put("CI","C\u00F4te d'Ivoire");
		map.put("ME","Crna Gora");
		map.put("CZ","\u010Cesk\u00E1 republika");
		map.put("DK","Danmark");
		map.put("DE","Deutschland");
		map.put("EE","Eesti");
		map.put("EG","Egypt");
		map.put("GR","Ell\u00E1da");
		map.put("ES","Espa\u00F1a");
		map.put("FR","France");
		map.put("GH","Ghana");
		map.put("HR","Hrvatska");
		map.put("ID","Indonesia");
		map.put("IE","Ireland, \u00C9ire");
		map.put("IS","\u00CDsland");
		map.put("IT","It\u00E0lia");
		map.put("IL","Israel");
		map.put("JA","Jamaica");
		map.put("YU","Jugoslavija");
		map.put("KZ","\u049A\u0430\u0437\u0430\u049B\u0441\u0442\u0430\u043D");
		map.put("KW","Kuwait");
		map.put("KG","\u041A\u044B\u0440\u0433\u044B\u0437\u0441\u0442\u0430\u043D");
		map.put("CY","K\u00FDpros");
		map.put("LV","Latvija");
		map.put("LB","Lebanon");
		map.put("LT","Lietuva");
		map.put("LU","Luxembourg");
		map.put("HU","Magyarorsz\u00E1g");
		map.put("MK","Makedonija");
		map.put("MT","Malta");
		map.put("MA","Morocco");
		map.put("MX","M\u00E9xico");
		map.put("MD","Moldova");
		map.put("MC","Monaco");
		map.put("NL","Nederland");
		map.put("NG","Nigeria");
		map.put("NO","Norge");
		map.put("AT","\u00D6sterreich");
		map.put("PH","Philippines");
		map.put("PL","Polska");
		map.put("DO","Rep\u00FAblica Dominicana");
		map.put("PT","Portugal");
		map.put("RO","Rom\u00EEnia");
		map.put("RU","\u0420\u043E\u0441\u0441\u0438\u044F");
		map.put("GE","Sakartvelo");
		map.put("SM","San Marino");
		map.put("CH","Schweiz");
		map.put("AL","Shqiperia");
		map.put("SI","Slovenija");
		map.put("SK","Slovensko");
		// CS, RS and ME each have their own entry, so any of them resolves to a name.
		map.put("CS","Srbija i Crna Gora");
		map.put("RS","Srbija");
		map.put("FI","Suomi");
		map.put("SE","Sverige");
		map.put("TR","T\u00FCrkiye");
		map.put("UA","\u0423\u043A\u0440\u0430\u0457\u043D\u0430");
		map.put("AE","United Arab Emirates");
		map.put("GB","United Kingdom");
		map.put("US","United States");
		map.put("UZ","Uzbekistan");
		
		return map;		
	}

	public static List<String> getCountryNameList()
	{
		// Returns the table's list object itself, unlike getCountryCodeList, which builds a new
		// list.
		return countriesMap.countries;
	}
	
	public static List<String> getCountryCodeList()
	{
		// A fresh list each call, so callers can change it without touching the table.
		final List<String> list = new ArrayList<String>();
		
		for(String countryCode : countriesMap.codes)
		{
			list.add(countryCode);
		}
		
		return list;
	}
	
	/**
	 * A code not in the table comes back unchanged, so "XX" returns "XX" and callers still have
	 * text to show.
	 */
	public static String getCountryNameByCode(String code)
	{
		if(countriesMap.map.containsKey(code))
		{
			return countriesMap.map.get(code);
		}
		else
		{
			return code;
		}
	}
}
