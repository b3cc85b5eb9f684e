/*
 * Keeps a single first-launch flag in the private preferences file epic_imp_exp_contact.
 * isFirstTimeLaunch reads true until setFirstTimeLaunch stores a value. The editor is opened once
 * in the constructor and reused, and commit() writes each change synchronously.
 */
package epic.contact.importexport;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    SharedPreferences pref;


    SharedPreferences.Editor editor;

    Context _context;

    int PRIVATE_MODE = Context.MODE_PRIVATE;

    private static final String PREF_NAME = "epic_imp_exp_contact";

    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    public PrefManager(Context context){

        this._context = context;

        pref = _context.getSharedPreferences(PREF_NAME,PRIVATE_MODE);

        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTimeLaunch){

        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTimeLaunch);

        editor.commit();

    }

    public boolean isFirstTimeLaunch(){

        return pref.getBoolean(IS_FIRST_TIME_LAUNCH,true);

    }

}
