/*
 * Parses a validation description string into a tree of expressions that can be evaluated against
 * a value. The string is first prefixed with default functions, then split into words around
 * parentheses, operators and commas. parseExpression(String[]) recursively strips enclosing
 * parentheses and splits at the first top-level operator into a LogicExpression. Otherwise it
 * builds a FunctionExpression whose arguments are SimpleExpression words.
 */
package org.zenravik.nbf.validate.xvds;

import java.util.ArrayList;
import java.util.List;

import org.zenravik.nbf.validate.ValidateCore;
import org.zenravik.nbf.validate.ValueGetter;

public abstract class Expression {
    //计算
	public abstract Object calculate(String valueValidated,ValueGetter vg);
	
	/**
	 * Unless the string starts with @, each default function not excluded by writing _ and its
	 * name anywhere in the text is joined with & in front. For defaults a and b, x(1) becomes
	 * a&b&(x(1)), and an empty string becomes a&b. A leading @ is removed and adds no defaults.
	 */
	public static Expression parseExpression(String xvd)
	{
        String temp = xvd.toLowerCase();
        String defaultFunctionsCall = "";
        List<String> defaultFunctions = new ArrayList<String>();
        if (!xvd.startsWith("@"))
        {
            //未以"_函数名"显式排除的默认函数都会被加入
            for (String f : ValidateCore.defaultFunctions)
            {
                if (!temp.contains("_" + f))
                {
                    defaultFunctions.add(f);
                }
            }
        }
        else
        {
            xvd = xvd.substring(1);
        }
        for (String f : defaultFunctions)
        {
            defaultFunctionsCall += f + '&';
        }
        if (defaultFunctionsCall.length() > 0)
        {
            if (xvd.trim().length() > 0)
            {
                xvd = defaultFunctionsCall + "(" + xvd + ")";
            }
            else
            {
                xvd = defaultFunctionsCall.substring(0, defaultFunctionsCall.length() - 1);
            }
        }
        String[] words = getWords(xvd, '(', ')', '&', '!', '|', ',');
        return parseExpression(words);
	}
	public static Expression parseExpression(String[] words)
	{
		Expression exp = null;
		// For ( a & b ), closingIndex is 4, the last index, so the inner a & b is parsed; for
		// (a)&(b) it is 2, so the parentheses stay.
		if(words.length>=2&&"(".equals(words[0])&&closingIndex(words)==words.length-1)
		{
			return parseExpression(subArray(words,1,words.length-2));
		}
		int d = 0;
        // Splitting at the first top-level operator gives no precedence: a&b|c becomes And(a,
        // Or(b, c)).
        for (int i = 0; i < words.length; i++)
        {
            //只在括号外层拆分逻辑运算符
            if (d == 0 && isOperator(words[i]))
            {
                // An operator in first position, such as a leading !, takes only the words to its
                // right as its single operand.
                if (i == 0)
                {
                    String[] right = subArray(words, i + 1, words.length - 1);
                    exp = new LogicExpression(parseOperator(words[i]), parseExpression(right));
                    return exp;
                }
                else
                {
                    String[] left = subArray(words, 0, i);
                    String[] right = subArray(words, i + 1, words.length - i - 1);
                    exp = new LogicExpression(parseOperator(words[i]), parseExpression(left), parseExpression(right));
                    return exp;
                }

            }
            if ("(".equals(words[i]))
            {
                d++;
            }
            else if(")".equals(words[i]))
            {
                d--;
            }
        }
        if (words.length == 1)
        {
            exp = new FunctionExpression(words[0]);
        }
        else
        {
        	try{
        	  // For i ( 1 , 10000 ) the slice starts at index 2 with length 6-3=3, giving 1 ,
        	  // 10000. If building the arguments throws, the words are printed and null is
        	  // returned.
        	  Expression[] args = extractFunctionParameters(subArray(words, 2, words.length - 3)); //去掉函数名和两个括号
              exp = new FunctionExpression(words[0], args);
        	}catch(Exception ex){
        		System.out.printf("数组长度：%1$s\r\n", words.length);
        		for(int i=0;i<words.length;i++){
        			System.out.println("["+words[i]+"]");
        		}
        		ex.printStackTrace();
        	}
        }
        return exp;

	}
	//与开头的"("配对的")"的位置
	static int closingIndex(String[] words)
	{
		int d = 0;
		for (int i = 0; i < words.length; i++)
		{
			if ("(".equals(words[i])) d++;
			else if (")".equals(words[i]) && --d == 0) return i;
		}
		return -1;
	}
	static Expression[] extractFunctionParameters(String[] words)
    {
        List<Expression> r = new ArrayList<Expression>();
        boolean lastISParameter = false;
        for (int i = 0; i < words.length; i++)
        {
            // A comma with no value before it adds an empty argument, as does a trailing comma, so
            // i(,) yields two empty SimpleExpressions.
            if (",".equals(words[i]))
            {
                if (!lastISParameter) r.add(new SimpleExpression(""));
                if (i == words.length - 1) r.add(new SimpleExpression(""));
                lastISParameter = false;
            }
            else
            {
                r.add(new SimpleExpression(words[i]));
                lastISParameter = true;
            }
        }
        Expression[] es = new Expression[r.size()];
        r.toArray(es);
        return es;
    }
	/**
	 * Each delimiter becomes its own word, and the trimmed text before it is kept only if
	 * non-empty, so i(1,2) gives i, (, 1, ",", 2, ).
	 */
	static String[] getWords(String s, char... cs) {
		StringBuilder sb = new StringBuilder();
		List<String> r = new ArrayList<String>();
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			boolean newWord = false;
			for (int j = 0; j < cs.length; j++) {
				if (chars[i] == cs[j]) {
					String w = sb.toString().trim();
					if (w.length() > 0)
						r.add(w);
					r.add(String.valueOf(chars[i]));
					sb.setLength(0);
					newWord = true;
					break;
				}
			}
			if (!newWord)
				sb.append(chars[i]);
		}
		if (sb.length() > 0)
			r.add(sb.toString());
		String[] rx = new String[r.size()];
		r.toArray(rx);
		return rx;
	}
	static String[] subArray(String[] src,int index,int length)
	{
		String[] r = new String[length];
		System.arraycopy(src, index, r, 0, length);
		return r;
	}
	static Operator parseOperator(String s)
	{
		if("!".equals(s))
			return Operator.Not;
		else if("&".equals(s))
			return Operator.And;
		else return Operator.Or;
	}
	static boolean isOperator(String word)
	{
		if("&".equals(word)||"|".equals(word)||"!".equals(word)) return true;
		else return false;
	}

	

    public static void main(String[] args) {
    	Expression exp = Expression.parseExpression("_sql&i(1,10000)|(i(,)&vin(33669,78589,31415926))");
    	System.out.println(exp.calculate("33669", null));
	}

}
