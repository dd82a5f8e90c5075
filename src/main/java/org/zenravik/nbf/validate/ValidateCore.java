/*
 * Validates strings against named rules. init uses reflection to register every public method of
 * ValidateCore that returns boolean, including inherited ones, in functions under its lowercased
 * name, and then builds the shared instance. call looks up the first ValidateFunction that matches
 * a name and an argument count, and invokes its method reflectively on that instance. Before
 * invoking, it turns null arguments into empty strings; any reflection failure makes it return
 * false. The validators are instance methods that take the value first and every rule parameter as
 * a string, combining precompiled patterns with the Length and Range helpers. A static block runs
 * init when the class loads, so functions and instance are ready before the first call.
 */
package org.zenravik.nbf.validate;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

public class ValidateCore {

	/**
	 * Filled by init and scanned in list order by call, where the first entry that matches wins.
	 */
	public static List<ValidateFunction>	functions;

	/**
	 * Holds the names of methods that end in two underscores, so here sql__ and null__ contribute
	 * "sql" and "null"; this class only fills the list and never reads it.
	 */
	public static List<String>				defaultFunctions;

	/**
	 * The single object that call invokes methods on; the patterns and wide-char arrays are
	 * instance fields, so they exist only once this object is built.
	 */
	static ValidateCore						instance;

	public static void init() {
		functions = new ArrayList<ValidateFunction>();
		defaultFunctions = new ArrayList<String>();

		// getMethods also returns inherited and static public methods, so Object.equals and call
		// itself are registered as "equals" and "call"; the array comes in no guaranteed order.
		Method[] ms = ValidateCore.class.getMethods();
		for (Method m : ms) {
			if (m.getReturnType() == boolean.class) {
				String name = m.getName().toLowerCase();

				// Trims at most two trailing underscores: "sql__" becomes "sql_", then "sql", and
				// lands in defaultFunctions, while "_sql" keeps its name because it does not end
				// with an underscore.
				if (name.endsWith("_")) {
					name = name.substring(0, name.length() - 1);
				}
				if (name.endsWith("_")) {
					name = name.substring(0, name.length() - 1);
					defaultFunctions.add(name);
				}
				// Overloads such as name(v,max) and name(v,min,max) get separate entries under the
				// same name, so ValidateFunction.match must tell them apart by argument count.
				functions.add(new ValidateFunction(name, m));
			}
		}
		instance = new ValidateCore();
	}

	public static boolean call(String name, String... args) {

		// Replaces nulls in the caller's own array, so an array passed in comes back changed, and
		// validators never see null when reached through call.
		for (int t = 0; t < args.length; t++) {
			if (args[t] == null) {
				args[t] = "";
			}
		}
		try {

			Method m = null;
			int mr = 0;
			// A result of 1 or -1 stops the scan; if nothing matches, mr stays 0 and m stays null,
			// which the default branch covers.
			for (ValidateFunction vf : functions) {
				mr = vf.match(name, args.length);
				if (mr != 0) {
					m = vf.method;
					break;
				}
			}
			switch (mr) {
			case 1:
				// The cast to Object[] makes invoke spread the strings over the parameters one by
				// one instead of passing the array as a single argument.
				return (boolean) m.invoke(instance, (Object[]) args);
			case -1:
				// Varargs form: the first string becomes v and the rest are packed into one
				// String[]; for example call("sin","A1","a1","b2") invokes sin("A1", {"a1","b2"}).
				String[] va = new String[args.length - 1];
				System.arraycopy(args, 1, va, 0, va.length);
				return (boolean) m.invoke(instance, args[0], va);
			default:
				return false;
			}

		} catch (IllegalArgumentException e) {

			e.printStackTrace();
		} catch (IllegalAccessException e) {

			e.printStackTrace();
		} catch (InvocationTargetException e) {

			// Exceptions thrown inside a validator, such as NumberFormatException from parseInt or
			// parseDouble, arrive wrapped here, so through call bad numbers print a stack trace
			// and yield false, while a direct call would propagate them.
			e.printStackTrace();
		}

		return false;
	}

	static {
		// Runs once when the class is initialised; the static fields have no initializers of their
		// own, so init alone sets them.
		init();
	}

	// start for no rules

	public boolean sql__(String v) {

		return !(v.contains("'") || v.contains("\"") || v.contains("--") || v.contains("/*") || v.contains("//")
				|| v.contains(";")
				|| v.toLowerCase().contains(" or "));
	}

	public boolean null__(String v) {

		// True only for a non-empty value, which is the opposite of isnull; it is registered as
		// "null" and also listed in defaultFunctions.
		if (v == null || v.length() <= 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Registered as "_sql", since only trailing underscores are trimmed; it accepts any value, as
	 * does _null.
	 */
	public boolean _sql(String v) {
		return true;
	}

	public boolean _null(String v) {

		return true;
	}

	// end for no rules

	public boolean isnull(String v) {
		// Through call a null has already become "", so both null and empty end up here as true.
		if (v == null || v.length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	public boolean between(String v, String from, String to) {

		// String.compareTo is lexicographic and both ends are inclusive. This suits fixed-width
		// text such as "2009-06-01", but between("9","10","20") is also true because '9' sorts
		// after '1'.
		if (v.compareTo(from) >= 0 && v.compareTo(to) <= 0) {
			return true;
		} else {
			return false;
		}
	}

	public boolean length(String v, String min, String max) {

		// No character check is made; the result rests only on the two Length helpers applied to
		// min, max and v.
		if (Length.longThan(min, v) && Length.shortThan(max, v)) {
			return true;
		} else {
			return false;
		}
	}

	Pattern p_name = Pattern.compile("[a-zA-Z0-9_\u4e00-\u9fa5]+");

	public boolean name(String v, String min, String max) {

		if (p_name.matcher(v).matches() && Length.longThan(min, v) && Length.shortThan(max, v)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean name(String v, String max) {
		// The two-argument form passes "" as min and leaves its handling to Length.longThan.
		return name(v, "", max);
	}

	/**
	 * ASCII letters, digits and underscore only, so "张三" fails the pattern.
	 */
	Pattern p_ename = Pattern.compile("[a-zA-Z0-9_]+");

	public boolean ename(String v, String min, String max) {

		if (p_ename.matcher(v).matches() && Length.longThan(min, v) && Length.shortThan(max, v)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean ename(String v, String max) {
		return ename(v, "", max);
	}

	/**
	 * Besides CJK ideographs, it allows the middle dot and both parentheses, so "阿里·汉" and "李("
	 * pass the pattern.
	 */
	Pattern p_cname = Pattern.compile("[\u4e00-\u9fa5\u00B7()]+");

	public boolean cname(String v, String min, String max) {

		if (p_cname.matcher(v).matches() && Length.longThan(min, v) && Length.shortThan(max, v)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean cname(String v, String max) {
		return cname(v, "", max);
	}

	Pattern p_email = Pattern.compile("[a-zA-Z0-9_\\-\\.]+@[a-zA-Z0-9_\\-]+(\\.[a-zA-Z0-9_\\-]+)+");

	public boolean email(String v, String max) {

		boolean r = p_email.matcher(v).matches() && Length.shortThan(max, v);
		// Writes a line to standard output on every call, including calls made through call.
		System.out.printf("eamil:%1$s,%2$s=%3$s.\r\n", v, max, r);
		return r;

	}

	Pattern p_url = Pattern.compile("[a-zA-Z]+://[^\\s]+");

	public boolean url(String v, String max) {

		boolean temp = p_url.matcher(v).matches();
		if (!temp) {
			return false;
		}
		return (Length.shortThan(max, v));
	}

	public boolean p(String v, String maxl, String maxn) {
		// split drops trailing empty pieces: "," gives no pieces and fails the ps.length check,
		// while "" gives one empty piece that then fails both patterns. Integer.parseInt(maxn)
		// throws on a value such as "".
		String[] ps = v.split(",");
		// The Length check covers the whole string, commas included, and maxn caps the number of
		// pieces: "13911223344,88776655,77665544" with maxn "2" has three pieces and fails.
		if (ps.length > 0 && ps.length <= Integer.parseInt(maxn) && Length.shortThan(maxl, v)) {
			for (String p : ps) {
				// Each piece must be a fixed-line number with area code (p_fp) or a mobile number
				// (p_mp); a single bad piece rejects the whole value.
				if (p_fp.matcher(p).matches() || p_mp.matcher(p).matches()) {
					continue;
				} else {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	public boolean p(String v, String maxl) {
		// A default of "1" permits exactly one number.
		return p(v, maxl, "1");
	}

	/**
	 * Same as p, except that the fixed-line pieces use p_ffp, so the area code is optional.
	 */
	public boolean freep(String v, String maxl, String maxn) {
		String[] ps = v.split(",");
		if (ps.length > 0 && ps.length <= Integer.parseInt(maxn) && Length.shortThan(maxl, v)) {
			for (String p : ps) {
				if (p_ffp.matcher(p).matches() || p_mp.matcher(p).matches()) {
					continue;
				} else {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	public boolean freep(String v, String maxl) {
		return freep(v, maxl, "1");
	}

	/**
	 * Needs an area code of "0", a nonzero digit, any digits and "-", then 7 or 8 digits starting
	 * 1–9, then an optional "-digits". "029-12345678-1236" passes; "029-123456" fails with only 6
	 * digits.
	 */
	Pattern	p_fp	= Pattern.compile("(0[1-9]{1}[0-9]*-){1}[1-9]{1}[0-9]{6,7}(-[0-9]+){0,1}");

	public boolean fp(String v, String maxl, String maxn) {
		String[] ps = v.split(",");
		if (ps.length > 0 && ps.length <= Integer.parseInt(maxn) && Length.shortThan(maxl, v)) {
			for (String p : ps) {
				if (p_fp.matcher(p).matches()) {
					continue;
				} else {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * {0,1} makes the area code optional, so "12345678" passes here but not under p_fp.
	 */
	Pattern	p_ffp	= Pattern.compile("(0[1-9]{1}[0-9]*-){0,1}[1-9]{1}[0-9]{6,7}(-[0-9]+){0,1}");

	public boolean ffp(String v, String maxl, String maxn) {
		String[] ps = v.split(",");
		if (ps.length > 0 && ps.length <= Integer.parseInt(maxn) && Length.shortThan(maxl, v)) {
			for (String p : ps) {
				if (p_ffp.matcher(p).matches()) {
					continue;
				} else {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}

	}

	public boolean fp(String v, String maxl) {
		return fp(v, maxl, "1");
	}

	public boolean ffp(String v, String maxl) {
		return ffp(v, maxl, "1");
	}

	/**
	 * Exactly 11 digits starting with 1; "139112233" has 9 digits and fails.
	 */
	Pattern	p_mp	= Pattern.compile("1[0-9]{10}");

	public boolean mp(String v, String maxl, String maxn) {
		String[] ps = v.split(",");
		if (ps.length > 0 && ps.length <= Integer.parseInt(maxn) && Length.shortThan(maxl, v)) {
			for (String p : ps) {
				if (p_mp.matcher(p).matches()) {
					continue;
				} else {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	public boolean mp(String v, String maxl) {
		return mp(v, maxl, "1");
	}

	Pattern	p_pc	= Pattern.compile("[0-9]{6}");

	public boolean pc(String v) {
		return p_pc.matcher(v).matches();
	}

	/**
	 * Either 14 digits plus a digit, x or X (15 characters) or 17 digits plus the same (18
	 * characters); a 20-digit string fails both alternatives.
	 */
	Pattern	p_idc	= Pattern.compile("([0-9]{14}[0-9xX]{1})|([0-9]{17}[0-9xX]{1})");

	public boolean idc(String v) {
		return p_idc.matcher(v).matches();
	}

	/**
	 * * also accepts the empty string, so whether "" passes rests on the Length checks alone.
	 */
	Pattern	p_code	= Pattern.compile("[a-zA-Z0-9]*");

	public boolean code(String v, String min, String max) {
		// The length checks run before the pattern; the pattern is only tried once both pass.
		if (Length.longThan(min, v) && Length.shortThan(max, v)) {
			return p_code.matcher(v).matches();
		} else {
			return false;
		}
	}

	public boolean code(String v, String max) {
		return code(v, "", max);
	}

	Pattern	p_password	= Pattern.compile(".*");

	public boolean password(String v, String min, String max) {
		// Only the two Length checks apply, so quotes, spaces and CJK characters are all accepted.
		if (Length.longThan(min, v) && Length.shortThan(max, v)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean password(String v, String max) {
		return password(v, "", max);
	}

	/**
	 * Exactly four, two and two digits, so "2009-1-1" is rejected before any parsing.
	 */
	Pattern	p_date	= Pattern.compile("[0-9]{4}-[0-9]{2}-[0-9]{2}");

	public boolean date(String v) {
		if (p_date.matcher(v).matches()) {
			String[] ss = v.split("-");

			if (ss.length == 3) {
				int i1 = Integer.parseInt(ss[0]);
				// Calendar months count from 0, so January is set and read back as 0.
				int i2 = Integer.parseInt(ss[1]) - 1;
				int i3 = Integer.parseInt(ss[2]);

				Calendar c = Calendar.getInstance();
				c.setLenient(true); // out-of-range fields roll over; the comparison below rejects them
				c.set(i1, i2, i3);
				int i1x = c.get(Calendar.YEAR);
				int i2x = c.get(Calendar.MONTH);
				int i3x = c.get(Calendar.DAY_OF_MONTH);
				// Example: "2009-02-30" sets (2009,1,30), which rolls to 2 March; MONTH reads 2,
				// not 1, so the date fails, while "2009-01-01" reads back unchanged and passes.
				if (i1x == i1 && i2x == i2 && i3x == i3) {
					return true;
				} else {
					return false;
				}

			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	Pattern	p_time	= Pattern.compile("[0-9]{2}:[0-9]{2}:[0-9]{2}");

	public boolean time(String v) {
		if (p_time.matcher(v).matches()) {
			String[] ss = v.split(":");

			if (ss.length == 3) {
				int i1 = Integer.parseInt(ss[0]);
				int i2 = Integer.parseInt(ss[1]);
				int i3 = Integer.parseInt(ss[2]);

				Calendar c = Calendar.getInstance();
				c.setLenient(true); // out-of-range fields roll over; the comparison below rejects them
				// The fixed date 2000-01-01 only carries the time fields. "24:00:00" rolls to hour
				// 0 of the next day and "12:60:00" to minute 0, so both fail the read-back
				// comparison.
				c.set(2000, 0, 1, i1, i2, i3);
				int i1x = c.get(Calendar.HOUR_OF_DAY);
				int i2x = c.get(Calendar.MINUTE);
				int i3x = c.get(Calendar.SECOND);
				if (i1x == i1 && i2x == i2 && i3x == i3) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public boolean datetime(String v) {
		// Splits on a single space, so exactly one space must separate the date from the time; two
		// spaces give three pieces and fail.
		String[] ss = v.split(" ");

		if (ss.length == 2 && date(ss[0]) && time(ss[1])) {
			return true;
		} else {
			return false;
		}
	}

	// for special use
	public boolean c(String v) {
		// length() counts UTF-16 units: "您" passes, "" and "cv" fail, and a character stored as a
		// surrogate pair counts as 2 and fails.
		if (v.length() == 1) {
			return true;
		} else {
			return false;
		}
	}

	public boolean cw(String v) {
		// Passes for a single character whose code is above 255, such as "您"; cb covers single
		// characters from 0 to 255, such as "f".
		if (v.length() == 1 && (v.toCharArray()[0] > 255 || v.toCharArray()[0] < 0)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean cb(String v) {
		if (v.length() == 1 && (v.toCharArray()[0] >= 0 && v.toCharArray()[0] <= 255)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean s(String v, String min, String max) {
		// Alias of length with the same min and max strings.
		return length(v, min, max);
	}

	public boolean s(String v, String max) {
		return s(v, "", max);
	}

	public boolean nowide(String v) {
		if (v == null || v.length() == 0) {
			return true;
		} else {
			for (char c : v.toCharArray()) {
				if (c > 255 || c < 0) {
					return false;
				}
			}
			return true;
		}
	}

	public boolean nowidead(String v) {
		if (v == null || v.length() == 0) {
			return true;
		} else {
			// Both scans must pass; the empty case is handled above, before either scan runs.
			if (nowidea(v) && nowided(v)) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * wide_a begins with the same ten characters that make up wide_d, so nowidea already rejects
	 * everything that nowided rejects.
	 */
	String	wide_a		= "\uff10\uff11\uff12\uff13\uff14\uff15\uff16\uff17\uff18"
								+ "\uff19\uff21\uff22\uff23\uff24\uff25\uff26\uff27\uff28"
								+ "\uff29\uff2a\uff2b\uff2c\uff2d\uff2e\uff2f\uff30\uff31"
								+ "\uff32\uff33\uff34\uff35\uff36\uff37\uff38\uff39"
								+ "\uff3a"//A-Z
								+ "\uff41\uff42\uff43\uff44\uff45\uff46\uff47"
								+ "\uff48\uff49\uff4a\uff4b\uff4c\uff4d\uff4e\uff4f"
								+ "\uff50\uff51\uff52\uff53\uff54" + "\uff55\uff56\uff57\uff58\uff59"
								+ "\uff5a";//a-z

	/**
	 * Converted once per instance, so each check loops over the array without rebuilding it.
	 */
	char[]	wide_a_chars	= wide_a.toCharArray();

	public boolean nowidea(String v) {
		if (v == null || v.length() == 0) {
			return true;
		} else {
			for (char c : wide_a_chars) {
				// Each listed character becomes a one-character string and is searched for
				// anywhere in v; the first hit rejects the value.
				if (v.contains(c + "")) {
					return false;
				}
			}
			return true;
		}
	}

	String	wide_d		= "\uff10\uff11\uff12\uff13\uff14\uff15\uff16\uff17\uff18"
								+ "\uff19";//0-9

	char[]	wide_d_chars	= wide_d.toCharArray();

	public boolean nowided(String v) {
		if (v == null || v.length() == 0) {
			return true;
		} else {
			for (char c : wide_d_chars) {
				if (v.contains(c + "")) {
					return false;
				}
			}
			return true;
		}
	}

	Pattern	p_i	= Pattern.compile("[0-9]+");

	public boolean i(String v, String min, String max) {
		// Only unsigned digit strings reach Range.inRange; "123.456" fails here first.
		if (p_i.matcher(v).matches()) {
			return Range.inRange(v, min, max);
		} else {
			return false;
		}
	}

	/**
	 * A decimal point needs at least one digit after it, so "123." fails while "123.456" passes.
	 */
	Pattern	p_f		= Pattern.compile("[0-9]+(\\.[0-9]+){0,1}");

	public boolean f(String v, String min, String max) {
		if (p_f.matcher(v).matches()) {
			return Range.inRange(v, min, max);
		} else {
			return false;
		}
	}

	/**
	 * {0,2} allows "123.", "123.0" and "123.09" but rejects "123.096".
	 */
	Pattern	p_d		= Pattern.compile("[0-9]+(\\.[0-9]{0,2}){0,1}");

	public boolean d(String v, String min, String max) {
		if (p_d.matcher(v).matches()) {
			return Range.inRange(v, min, max);
		} else {
			return false;
		}
	}

	/**
	 * The suffix test is case-sensitive ("a.PNG" fails for "png"), and an empty exts list always
	 * fails; through call this method is reached by the varargs branch.
	 */
	public boolean filetype(String v, String... exts) {
		if (v == null) {
			return false;
		}
		for (String ext : exts) {
			if (v.endsWith("." + ext)) {
				return true;
			}
		}
		return false;
	}

	public boolean lt(String v, String compareTo) {
		// Both values must parse as doubles, or a NumberFormatException is thrown.
		double d = Double.parseDouble(v);
		double dd = Double.parseDouble(compareTo);
		if (d < dd) {
			return true;
		} else {
			return false;
		}
	}

	public boolean gt(String v, String compareTo) {
		double d = Double.parseDouble(v);
		double dd = Double.parseDouble(compareTo);
		if (d > dd) {
			return true;
		} else {
			return false;
		}
	}

	public boolean le(String v, String compareTo) {
		// le is the negation of gt and ge is the negation of lt, so equal values pass both.
		return !gt(v, compareTo);
	}

	public boolean ge(String v, String compareTo) {
		return !lt(v, compareTo);
	}

	public boolean e(String v, String compareTo) {
		// Compares as doubles, so "1" equals "1.0", whereas se treats them as different.
		double d = Double.parseDouble(v);
		double dd = Double.parseDouble(compareTo);
		if (d == dd) {
			return true;
		} else {
			return false;
		}
	}

	public boolean ne(String v, String compareTo) {
		return !e(v, compareTo);
	}

	/**
	 * Lexicographic, so "a1" < "a2" but also "10" < "9".
	 */
	public boolean slt(String v, String compareTo) {
		if (v.compareTo(compareTo) < 0) {
			return true;
		} else {
			return false;
		}
	}

	public boolean sgt(String v, String compareTo) {
		if (v.compareTo(compareTo) > 0) {
			return true;
		} else {
			return false;
		}
	}

	public boolean sle(String v, String compareTo) {

		return !sgt(v, compareTo);
	}

	public boolean sge(String v, String compareTo) {
		return !slt(v, compareTo);
	}

	public boolean se(String v, String compareTo) {
		// Exact text equality: "1" and "1.0" differ.
		return v.equals(compareTo);
	}

	public boolean sne(String v, String compareTo) {
		return !se(v, compareTo);
	}

	public boolean vin(String v, String... vs) {
		// v is parsed first; the entries are parsed in order until one matches, so a non-numeric
		// entry after a match is never parsed.
		double vd = Double.parseDouble(v);

		for (int i = 0; i < vs.length; i++) {
			if (Double.parseDouble(vs[i]) == vd) {
				return true;
			}
		}

		return false;
	}

	public boolean sin(String v, String... ss) {
		return sin_(v, false, ss);
	}

	public boolean sincc(String v, String... ss) {
		return sin_(v, true, ss);
	}

	/**
	 * Static and not public, so getMethods skips it and it never becomes a rule.
	 */
	static boolean sin_(String v, boolean careCase, String[] ss) {

		// Lowercases every entry of ss in place, so an array the caller passes comes back
		// lowercased.
		if (!careCase) {
			v = v.toLowerCase();
			for (int i = 0; i < ss.length; i++) {
				ss[i] = ss[i].toLowerCase();
			}
		}

		for (int i = 0; i < ss.length; i++) {
			if (ss[i].equals(v)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Each line prints a running number and a result; checks wrapped in ! print true when the
	 * validator rejects the input.
	 */
	public static void main(String[] args) {
		int p = 0;

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.nowide("user009@mail.example"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.nowide("user00中国9@mail.example"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.nowide("中国"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.email("user009@mail.example", ""));
		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.email("a.x@b.com", ""));
		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.email("a@b.com", ""));
		// Goes through the reflective lookup, so email runs with the same arguments as the direct
		// call above.
		System.out.printf("%1$s\t %2$s\r\n", ++p, call("email", "a@b.com", ""));
		System.out.printf("%1$s\t %2$s\r\n", ++p, call("email", "1@b.com", ""));
		System.out.printf("%1$s\t %2$s\r\n", ++p, call("email", "a@1.com", ""));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.between("2009-06-01", "2009-01-01", "2009-12-31"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.between("2008-06-01", "2009-01-01", "2009-12-31"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.c("f"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.c("您"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.c(""));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.c("cv"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.cb("f"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.cb("您"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.cb(""));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.cb("cv"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.cw("您"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.cw("f"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.cw(""));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.cw("cv"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.cname("张三", "2", "4"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.cname("司徒光明", "2", "4"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.cname("tom", "2", "4"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.cname("", "2", "4"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.cname("耶律阿保机", "2", "4"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.ename("tom", "2", "4"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.ename("sun1", "2", "4"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.ename("张三", "2", "4"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.ename("", "2", "4"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.ename("耶律阿保机", "2", "4"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.name("tom", "2", "4"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.name("张三", "2", "4"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.name("", "2", "4"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.name("耶律阿保机", "2", "4"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.code("12345abc", "", "16"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.code("12345abc你", "", "16"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.d("123.09", "", "10000"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.d("123.096", "", "10000"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.d("123", "", "10000"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.d("123456", "", "10000"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.date("2009-01-01"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.date("2009-1-1"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.date("2009-01-01 12:00:00"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.date("asdsafa"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.time("12:01:05"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.time("12:1:5"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.time("2009-01-01 12:00:00"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.time("asdsafa"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.email("abc123@def.com", "32"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.email("abc123def.com", "32"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.email("abc123@def", "32"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.f("123.456", "", ""));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.f("123.456", "", "100"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.f("123asda", "", ""));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.fp("029-12345678", "32"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.fp("12345678", "32"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.fp("029-12345678-1236", "32"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.fp("029-123456", "32"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.ffp("029-12345678", "32"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.ffp("12345678", "32"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.ffp("029-12345678-1236", "32"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.ffp("029-123456", "32"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.mp("13911223344", "32", "2"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.mp("23911223344", "32", "2"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.mp("13911223344,15933221155", "32", "2"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.mp("139112233", "32", "2"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.p("13911223344,022-23456789", "32", "2"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.p("13911223344,88776655,77665544", "32", "2"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.i("123", "", ""));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.i("123.456", "", ""));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.idc("123456789012345"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.idc("12345678901234567X"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.idc("12345678901234567s"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.idc("12345678901234567890"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.length("12345", "3", "12"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.length("ab", "3", "12"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.s("12345", "3", "12"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.s("ab", "3", "12"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.null__("12345"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.null__(""));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.null__(null));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.password("12345abc!@#$` -=/", "32"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.password("汉字12345abc!@#$` -=/", "32"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.pc("710053"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.pc("71005"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.url("http://www.site.example/index", ""));
		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.url("ftp://www.site.example/index", ""));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.url("http:www.site.example/index", ""));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.sin("A1", "a1", "b2", "c3"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.sin("A1", "a1x", "b2", "c3"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.sincc("a1", "a1", "b2", "c3"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.sincc("a1", "A1", "b2", "c3"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, instance.vin("1", "1", "2", "3"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.vin("1", "11", "2", "3"));

		// e compares as doubles, so "1" and "1.0" are equal here, while se at 815 treats them as
		// different.
		System.out.printf("%1$s\t %2$s\r\n", ++p, call("e", "1", "1.0"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !call("e", "1", "1.2"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, call("ne", "1", "1.2"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, call("se", "1", "1"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !call("se", "1", "1.0"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, call("sne", "1", "1.0"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, call("lt", "1", "2"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !call("gt", "1", "2"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, call("le", "1", "2"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !call("ge", "1", "2"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, call("slt", "a1", "a2"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !call("sgt", "a1", "a2"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, call("sle", "a1", "a2"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !call("sge", "a1", "a2"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, !call("email", "111@", ""));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !call("email", "111@qq.", ""));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !call("email", "111@qq", ""));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !call("email", ".", "100"));
		System.out.printf("%1$s\t %2$s\r\n", ++p, call("email", "111@qq.com", ""));

		System.out.printf("%1$s\t %2$s\r\n", ++p, call("password", "sdfery4336", ""));

		// Three arguments select the password(v,min,max) overload rather than the two-argument
		// one.
		System.out.printf("%1$s\t %2$s\r\n", ++p, call("password", "123456\"", "6", "16"));

		System.out.printf("%1$s\t %2$s\r\n", ++p, call("cname", "张强", "2", ""));
		System.out.printf("%1$s\t %2$s\r\n", ++p, call("cname", "阿里·汉", "2", ""));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !call("cname", "李", "2", ""));
		System.out.printf("%1$s\t %2$s\r\n", ++p, call("cname", "李(", "2", ""));
		System.out.printf("%1$s\t %2$s\r\n", ++p, call("cname", "李)", "2", ""));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !call("cname", "1李(", "2", ""));
		System.out.printf("%1$s\t %2$s\r\n", ++p, !call("cname", "a李)", "2", ""));

		// The area code is valid, but "123456780" has nine digits where p_fp allows at most eight,
		// so fp fails and the line prints true.
		System.out.printf("%1$s\t %2$s\r\n", ++p, !instance.fp("0292-123456780", "32"));

	}

}
