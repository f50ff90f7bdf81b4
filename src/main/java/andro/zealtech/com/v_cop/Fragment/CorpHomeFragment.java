/*
 * Student search form with six fields, each opening a MaterialDialog list of choices, and a search
 * button that starts ResultSearchStudentActivity with the chosen ids as extras. Province, school,
 * level and job type lists are requested as soon as the view is created. Choosing a province
 * reloads the school list, and choosing a level loads its subjects. Each list is kept twice, as
 * display names and as item objects in matching order, so a dialog's selected position picks the
 * id from the item list. All requests are asynchronous, so a dialog shows whatever list was last
 * received.
 */
package andro.zealtech.com.v_cop.Fragment;

import andro.zealtech.com.v_cop.Activity.ResultSearchStudentActivity;
import andro.zealtech.com.v_cop.Adapter.SpinnerJobtype;
import andro.zealtech.com.v_cop.Adapter.SpinnerLevel;
import andro.zealtech.com.v_cop.Adapter.SpinnerProvince;
import andro.zealtech.com.v_cop.Adapter.SpinnerSchool;
import andro.zealtech.com.v_cop.Adapter.SpinnerSubject;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Items.School.dataSchoolProvince;
import andro.zealtech.com.v_cop.Items.School.itemLevel;
import andro.zealtech.com.v_cop.Items.School.itemSchoolName;
import andro.zealtech.com.v_cop.Items.School.itemSubject;
import andro.zealtech.com.v_cop.Items.itemJobType;
import andro.zealtech.com.v_cop.Items.itemProvince;
import andro.zealtech.com.v_cop.widgets.MyEditText;
import andro.zealtech.com.v_cop.widgets.MyTextViewBoldTH;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

public class CorpHomeFragment extends AbstractFragment implements View.OnClickListener {

    private MyEditText editText_province, editText_schoolName, editText_level, editText_major, editText_jobType, editText_endYear;
    private SpinnerProvince spinnerProvince;
    private SpinnerSchool spinnerSchool;
    private SpinnerLevel spinnerLevel;
    private SpinnerSubject spinnerSubject;
    private SpinnerJobtype spinnerJobtype;
    private ArrayAdapter<String> yearAdapter;
    private MyTextViewBoldTH btn_search;

    /**
     * provinceName.get(i) is the name of itemProvinces.get(i); the other name/item pairs follow
     * the same index rule.
     */
    private ArrayList<String> provinceName = new ArrayList<>();
    /**
     * Empty until a province is picked; schoolId, levelId, subjectId, jobTypeId and endYear start
     * as null instead.
     */
    private String provinceId = "";
    private String schoolId;
    private ArrayList<String> schoolName = new ArrayList<>();
    private ArrayList<itemSchoolName> itemSchoolNames;
    private ArrayList<itemLevel> itemLevels;
    private ArrayList<String> levelName = new ArrayList<>();
    private String levelId;
    private ArrayList<itemSubject> itemSubjects;
    private ArrayList<String> subjectName = new ArrayList<>();
    private String subjectId;
    private ArrayList<itemJobType> itemJobTypes;
    private ArrayList<String> jobTypesName = new ArrayList<>();
    private String jobTypeId;
    private ArrayList<itemProvince> itemProvinces;
    private String endYear;

    public static CorpHomeFragment newInstance() {
        return new CorpHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The views are found and wired here rather than in initializeLayoutLayout, which is left
        // empty.
        View view = inflater.inflate(R.layout.fragment_corp_home, container, false);

        editText_province = (MyEditText) view.findViewById(R.id.editText_province);
        editText_schoolName = (MyEditText) view.findViewById(R.id.editText_schoolName);
        editText_level = (MyEditText) view.findViewById(R.id.editText_level);
        editText_major = (MyEditText) view.findViewById(R.id.editText_major);
        editText_jobType = (MyEditText) view.findViewById(R.id.editText_jobType);
        editText_endYear = (MyEditText) view.findViewById(R.id.editText_endYear);
        btn_search = (MyTextViewBoldTH) view.findViewById(R.id.btn_search);

        // Every field and the search button share this fragment's onClick, which dispatches on the
        // view id.
        editText_province.setOnClickListener(this);
        editText_schoolName.setOnClickListener(this);
        editText_level.setOnClickListener(this);
        editText_major.setOnClickListener(this);
        editText_jobType.setOnClickListener(this);
        editText_endYear.setOnClickListener(this);
        btn_search.setOnClickListener(this);

        // These four loads start in parallel and may finish in any order; a dialog opened before
        // its response arrives shows an empty list, so no selection can index into a null item
        // list.
        getProvince();
        getSchoolName();
        getLevel();
        getJobType();
        return view;
    }

    @Override
    protected void initializeLayoutLayout(View view) {

    }

    @Override
    protected void initializeLayoutValue(View view) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.editText_province:
                setSpinnerProvince();
                break;
            case R.id.editText_schoolName:
                // Both dialog methods show the same schoolName list, whichever request last filled
                // it.
                if (this.provinceId.equals("") && provinceId.equals("-1")) {
                    setSpinnerSchool();
                } else {
                    setSpinnerSchoolProvince();
                }
                break;
            case R.id.editText_level:
                setSpinnerLevel();
                break;
            case R.id.editText_major:
                // Subjects are only loaded once a level is chosen, so without a level a centred
                // alert is shown instead of an empty subject list.
                if (levelId == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage("กรุณาเลือกระดับชั้นก่อน");
                    builder.setNeutralButton("ตกลง", null);
                    AlertDialog alertDialog = builder.show();
                    // The message view exists only after show() has built the dialog, so gravity
                    // is set afterwards to centre the text.
                    TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                    textView.setGravity(Gravity.CENTER);
                } else {
                    setSpinnerSubject();
                }
                break;
            case R.id.editText_jobType:
                setSpinnerJobtype();
                break;
            case R.id.editText_endYear:
                setSpinnerYear();
                break;
            case R.id.btn_search:
                // Fields never chosen go as null extras, while provinceId goes as an empty string.
                Intent intent = new Intent(getContext(), ResultSearchStudentActivity.class);
                intent.putExtra("provinceId", provinceId);
                intent.putExtra("schoolId", schoolId);
                intent.putExtra("levelId", levelId);
                intent.putExtra("subjectId", subjectId);
                intent.putExtra("jobTypeId", jobTypeId);
                intent.putExtra("endYear", endYear);

                startActivity(intent);
                break;
        }
    }

    /**
     * Loads the province list once on view creation; the names feed the province dialog.
     */
    private void getProvince() {
        Utils.getApiService().getProvince().enqueue(new Callback<ArrayList<itemProvince>>() {
            @Override
            public void onResponse(Call<ArrayList<itemProvince>> call, Response<ArrayList<itemProvince>> response) {
                if (response.body() == null) return;

                // Names are cleared and refilled with the items, as the school and subject lists
                // are rebuilt on each response, so a recreated view lists each province once.
                itemProvinces = response.body();
                spinnerProvince = new SpinnerProvince(itemProvinces);
                provinceName.clear();

                for (int i = 0; i < response.body().size(); i++) {
                    provinceName.add(response.body().get(i).getName());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<itemProvince>> call, Throwable t) {

            }
        });
    }

    /**
     * The chosen position indexes both provinceName and itemProvinces. Province id "-1" reloads
     * the full school list, and any other id, for example "10", calls getSchoolProvince("10") to
     * fetch only that province's schools.
     */
    public void setSpinnerProvince() {
        new MaterialDialog.Builder(getActivity())
                .items(provinceName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        editText_province.setText(provinceName.get(position));
                        provinceId = itemProvinces.get(position).getProvinceId();

                        if (!provinceId.equals("-1")) {
                            getSchoolProvince(provinceId);
                        } else {
                            getSchoolName();
                        }
                    }
                })
                .show();
    }

    /**
     * Loads every school; used at startup and again when province "-1" is chosen.
     */
    private void getSchoolName() {
        Utils.getApiService().getSchoolName().enqueue(new Callback<ArrayList<itemSchoolName>>() {
            @Override
            public void onResponse(Call<ArrayList<itemSchoolName>> call, Response<ArrayList<itemSchoolName>> response) {
                if (response.body() == null) return;
                itemSchoolNames = response.body();
                spinnerSchool = new SpinnerSchool(itemSchoolNames);

                // A new list replaces the old one, so the next dialog built reads the latest
                // schools.
                schoolName = new ArrayList<>();
                for (int i = 0; i < response.body().size(); i++) {
                    schoolName.add(response.body().get(i).getName());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<itemSchoolName>> call, Throwable t) {

            }
        });
    }

    /**
     * schoolName and itemSchoolNames come from the same response, so the position gives the
     * matching school id.
     */
    public void setSpinnerSchool() {
        new MaterialDialog.Builder(getActivity())
                .items(schoolName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        editText_schoolName.setText(schoolName.get(position));
                        schoolId = itemSchoolNames.get(position).getSchoolId();
                    }
                })
                .show();
    }

    /**
     * Loads only the schools of one province, returned inside a wrapper object rather than as a
     * bare list.
     */
    private void getSchoolProvince(String provinceId) {
        Utils.getApiService().getSchoolProvince(provinceId).enqueue(new Callback<dataSchoolProvince>() {
            @Override
            public void onResponse(Call<dataSchoolProvince> call, Response<dataSchoolProvince> response) {
                if (response.body() == null) return;
                // Both the item list and the name list are replaced, keeping their indexes aligned
                // for the school dialogs.
                itemSchoolNames = response.body().getItemSchoolNames();
                spinnerSchool = new SpinnerSchool(response.body().getItemSchoolNames());

                schoolName = new ArrayList<>();
                for (int i = 0; i < response.body().getItemSchoolNames().size(); i++) {
                    schoolName.add(response.body().getItemSchoolNames().get(i).getName());
                }
            }

            @Override
            public void onFailure(Call<dataSchoolProvince> call, Throwable t) {

            }
        });
    }

    /**
     * Shows the same schoolName list as setSpinnerSchool and stores the id the same way.
     */
    public void setSpinnerSchoolProvince() {
        new MaterialDialog.Builder(getActivity())
                .items(schoolName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        editText_schoolName.setText(schoolName.get(position));
                        schoolId = itemSchoolNames.get(position).getSchoolId();
                    }
                })
                .show();
    }

    /**
     * Loads education levels once at startup; choosing one drives the subject request.
     */
    public void getLevel() {
        Utils.getApiService().getLevel().enqueue(new Callback<ArrayList<itemLevel>>() {
            @Override
            public void onResponse(Call<ArrayList<itemLevel>> call, Response<ArrayList<itemLevel>> response) {
                if (response.body() == null) return;
                itemLevels = response.body();
                spinnerLevel = new SpinnerLevel(itemLevels);
                levelName.clear();

                for (int i = 0; i < response.body().size(); i++) {
                    levelName.add(response.body().get(i).getName());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<itemLevel>> call, Throwable t) {

            }
        });
    }

    /**
     * Choosing a level saves its id and starts the subject request; until that response arrives,
     * the major dialog still shows the previous level's subjects.
     */
    public void setSpinnerLevel() {
        new MaterialDialog.Builder(getActivity())
                .items(levelName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        editText_level.setText(levelName.get(position));
                        levelId = itemLevels.get(position).getLevelId();
                        getSubject(levelId);
                    }
                })
                .show();
    }

    /**
     * Replaces the subject name and item lists with the subjects of the given level.
     */
    public void getSubject(String levelId) {
        Utils.getApiService().getSubject(levelId).enqueue(new Callback<ArrayList<itemSubject>>() {
            @Override
            public void onResponse(Call<ArrayList<itemSubject>> call, Response<ArrayList<itemSubject>> response) {
                if (response.body() == null) return;
                itemSubjects = response.body();
                spinnerSubject = new SpinnerSubject(itemSubjects);

                subjectName = new ArrayList<>();
                for (int i = 0; i < response.body().size(); i++) {
                    subjectName.add(response.body().get(i).getName());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<itemSubject>> call, Throwable t) {

            }
        });
    }

    /**
     * Reachable only after a level is set, since onClick checks levelId first.
     */
    public void setSpinnerSubject() {
        new MaterialDialog.Builder(getActivity())
                .items(subjectName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        editText_major.setText(subjectName.get(position));
                        subjectId = itemSubjects.get(position).getSubjectId();
                    }
                })
                .show();
    }

    /**
     * Loads the job types once at startup for the job-type dialog.
     */
    public void getJobType() {
        Utils.getApiService().getJobType().enqueue(new Callback<ArrayList<itemJobType>>() {
            @Override
            public void onResponse(Call<ArrayList<itemJobType>> call, Response<ArrayList<itemJobType>> response) {
                if (response.body() == null) return;
                itemJobTypes = response.body();
                spinnerJobtype = new SpinnerJobtype(itemJobTypes);
                jobTypesName.clear();

                for (int i = 0; i < response.body().size(); i++) {
                    jobTypesName.add(response.body().get(i).getName());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<itemJobType>> call, Throwable t) {

            }
        });
    }

    /**
     * Stores the id of the job type at the chosen position of the aligned lists.
     */
    public void setSpinnerJobtype() {
        new MaterialDialog.Builder(getActivity())
                .items(jobTypesName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        editText_jobType.setText(jobTypesName.get(position));
                        jobTypeId = itemJobTypes.get(position).getJobTypeId();
                    }
                })
                .show();
    }

    /**
     * Builds a list of years in the Thai Buddhist era, Gregorian year plus 543; for a calendar
     * year Y the loop yields Y+534 through Y+553 inclusive, 20 entries.
     */
    public void setSpinnerYear() {
        final Calendar c = Calendar.getInstance();
        final int currentYearThaiBuddhistCalendar = c.get(Calendar.YEAR) + 543;

        final ArrayList<String> years = new ArrayList<>();

        for (int i = currentYearThaiBuddhistCalendar - 9; i <= currentYearThaiBuddhistCalendar + 10; i++) {
            years.add(Integer.toString(i));
        }

        new MaterialDialog.Builder(getActivity())
                .items(years)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        editText_endYear.setText(years.get(position));
                        // The year is kept as the displayed string and passed to the search
                        // unchanged.
                        endYear = years.get(position);
                    }
                })
                .show();
    }
}
