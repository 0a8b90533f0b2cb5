/*
 * Parses a response string with Gson into a result class set in advance. setResultClass must be
 * called before setResult, and getParseResult returns the last successful parse.
 */
package com.android.volley.pojos.parser;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 把返回的json解析成参数指定的结果类
 */
public class IParser {

    private Class<? extends IResult> mResultClass;

    private IResult mParseResult;

    public void setResultClass(Class<? extends IResult> resultClass) {
        this.mResultClass = resultClass;
    }

    public void setResult(String result) throws VolleyError {
        // With no class set, nothing is parsed and the result becomes null.
        if (mResultClass == null) {
            mParseResult = null;
            return;
        }
        try {
            mParseResult = new Gson().fromJson(result, mResultClass);
        } catch (JsonParseException e) {
            // Wrapped as Volley's ParseError; mParseResult keeps its previous value.
            throw new ParseError(e);
        }
    }

    public IResult getParseResult() {
        return mParseResult;
    }
}
