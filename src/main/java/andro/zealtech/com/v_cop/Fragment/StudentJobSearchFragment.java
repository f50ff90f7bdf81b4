/*
 * Runs a search screen with two panels, one searching jobs and one searching students, and header
 * texts toggle which panel shows. On setup it asks the API service for provinces, job types,
 * grades, schools and levels. Each answer fills a name list shown in a MaterialDialog picker and a
 * matching item list, and the position the user picks reads the id out of that item list. Picking
 * a province reloads the school list and picking a level reloads subjects. The search buttons copy
 * the stored ids into an Intent for the matching result activity.
 */
package andro.zealtech.com.v_cop.Fragment;

import andro.zealtech.com.v_cop.Activity.ResultSearchJobActivity;
import andro.zealtech.com.v_cop.Activity.ResultSearchStudentActivity;
import andro.zealtech.com.v_cop.Adapter.SpinnerGrade;
import andro.zealtech.com.v_cop.Adapter.SpinnerJobtype;
import andro.zealtech.com.v_cop.Adapter.SpinnerProvince;
import andro.zealtech.com.v_cop.Config.Utils;
import andro.zealtech.com.v_cop.Items.School.dataSchoolProvince;
import andro.zealtech.com.v_cop.Items.School.itemLevel;
import andro.zealtech.com.v_cop.Items.School.itemSchoolName;
import andro.zealtech.com.v_cop.Items.School.itemSubject;
import andro.zealtech.com.v_cop.Items.itemGrade;
import andro.zealtech.com.v_cop.Items.itemJobType;
import andro.zealtech.com.v_cop.Items.itemProvince;
import andro.zealtech.com.v_cop.widgets.MyEditText;
import andro.zealtech.com.v_cop.widgets.MyTextViewBold;
import andro.zealtech.com.v_cop.widgets.MyTextViewBoldTH;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zealtech.com.v_cop.R;

public class StudentJobSearchFragment extends AbstractFragment implements View.OnClickListener {

    private MyEditText editText_province, editText_jobType, editText_grade, editText_keyword, editText_schoolName, editText_level2, editText_province2, editText_major, editText_jobType2, editText_endYear;
    private SpinnerProvince spinnerProvince;
    private SpinnerJobtype spinnerJobtype;
    private SpinnerGrade spinnerGrade;
    private MyTextViewBoldTH btn_searchJob, btn_searchStudent;
    private ArrayList<itemProvince> itemProvinces;
    private ArrayList<itemSchoolName> itemSchoolNames;
    private ArrayList<itemLevel> itemLevels;
    private ArrayList<itemSubject> itemSubjects;
    private ArrayList<itemJobType> itemJobTypes;
    private ArrayList<itemGrade> itemGrades;
    /**
     * Each name list holds the names of its item list in the same order, so the position a dialog
     * reports indexes both lists, for example position 3 of provinceName and position 3 of
     * itemProvinces describe the same province.
     */
    private ArrayList<String> provinceName = new ArrayList<>();
    /**
     * Province ids start as an empty string rather than null, so the search intents always carry a
     * string for them and equals() on these fields cannot meet null.
     */
    private String provinceId = "";
    private String provinceId2 = "";
    private ArrayList<String> jobTypesName = new ArrayList<>();
    /**
     * These ids stay null until the user picks from the matching dialog, and the search buttons
     * pass them on unchanged, null included.
     */
    private String jobTypeId, jobTypeId2, userTypeId, levelId2, schoolId, levelId, subjectId;
    private String keyword, endYear;
    private ArrayList<String> gradeName = new ArrayList<>();
    private ArrayList<String> schoolName = new ArrayList<>();
    private ArrayList<String> levelName = new ArrayList<>();
    private ArrayList<String> subjectName = new ArrayList<>();
    private MyTextViewBold text_searchJob, text_searchStudent;
    private LinearLayout linearLayout_searchJob, linearLayout_searchStudent;

    /**
     * Android recreates fragments through a public no-argument constructor, so this constructor
     * must stay.
     */
    public StudentJobSearchFragment() { }

    public static StudentJobSearchFragment newInstance() {
        return new StudentJobSearchFragment();
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_student_job_search, viewGroup, false);
    }

    @Override
    protected void initializeLayoutLayout(View view) {
        // Every later method reaches the views through these fields, so this binding has to run
        // before initializeLayoutValue registers listeners on them.
        editText_province = (MyEditText) view.findViewById(R.id.editText_province);
        editText_jobType = (MyEditText) view.findViewById(R.id.editText_jobType);
        // The grade field is bound to the editText_level view, which is why onClick handles the
        // editText_level id for it.
        editText_grade = (MyEditText) view.findViewById(R.id.editText_level);
        btn_searchJob = (MyTextViewBoldTH) view.findViewById(R.id.btn_searchJob);
        editText_keyword = (MyEditText) view.findViewById(R.id.editText_keyword);
        text_searchJob = (MyTextViewBold) view.findViewById(R.id.text_searchJob);
        text_searchStudent = (MyTextViewBold) view.findViewById(R.id.text_searchStudent);
        linearLayout_searchJob = (LinearLayout) view.findViewById(R.id.linearLayout_searchJob);
        linearLayout_searchStudent = (LinearLayout) view.findViewById(R.id.linearLayout_searchStudent);
        //frgment student
        editText_province2 = (MyEditText) view.findViewById(R.id.editText_province2);
        editText_schoolName = (MyEditText) view.findViewById(R.id.editText_schoolName);
        editText_level2 = (MyEditText) view.findViewById(R.id.editText_level2);
        editText_major = (MyEditText) view.findViewById(R.id.editText_major);
        editText_jobType2 = (MyEditText) view.findViewById(R.id.editText_jobType2);
        editText_endYear = (MyEditText) view.findViewById(R.id.editText_endYear);
        btn_searchStudent = (MyTextViewBoldTH) view.findViewById(R.id.btn_searchStudent);
    }

    @Override
    protected void initializeLayoutValue(View view) {
        // Every clickable view shares this fragment as its listener, and onClick tells them apart
        // by view id.
        editText_province.setOnClickListener(this);
        editText_jobType.setOnClickListener(this);
        editText_grade.setOnClickListener(this);
        btn_searchJob.setOnClickListener(this);
        text_searchJob.setOnClickListener(this);
        text_searchStudent.setOnClickListener(this);
        btn_searchStudent.setOnClickListener(this);
        //fragment student
        editText_province2.setOnClickListener(this);
        editText_schoolName.setOnClickListener(this);
        editText_level2.setOnClickListener(this);
        editText_major.setOnClickListener(this);
        editText_jobType2.setOnClickListener(this);
        editText_endYear.setOnClickListener(this);
        // These fetches run in parallel and can answer in any order. getProvince, getJobType,
        // getGrade and getLevel clear and refill their name lists, so a recreated view lists each
        // entry once.
        getProvince();
        getJobType();
        getGrade();
        getSchoolName();
        getLevel();
    }

    @Override
    public void onClick(View view) {
        // Panel inputs open pickers, the two buttons launch searches and the two header texts
        // switch panels, so each id maps to exactly one of these actions.
        switch (view.getId()) {
            case R.id.btn_searchJob:
                // The keyword is read from the field at click time, while every other value was
                // stored when its picker closed.
                keyword = editText_keyword.getText().toString();
                Intent intent = new Intent(getContext(), ResultSearchJobActivity.class);
                intent.putExtra("keyword", keyword);
                intent.putExtra("provinceId", provinceId);
                intent.putExtra("jobTypeId", jobTypeId);
                intent.putExtra("levelId", levelId);
                startActivity(intent);
                break;

            case R.id.btn_searchStudent:
                // Only student-panel fields go into this intent, and any picker the user skipped
                // sends null, or an empty string for the province.
                Intent intent2 = new Intent(getActivity(), ResultSearchStudentActivity.class);
                intent2.putExtra("provinceId", provinceId2);
                intent2.putExtra("schoolId", schoolId);
                intent2.putExtra("levelId", levelId2);
                intent2.putExtra("subjectId", subjectId);
                intent2.putExtra("jobTypeId", jobTypeId2);
                intent2.putExtra("endYear", endYear);
                startActivity(intent2);
                break;

            case R.id.editText_level:
                setSpinnerLevel();
                break;

            case R.id.editText_province:
                setSpinnerProvince();
                break;

            case R.id.editText_jobType:
                setSpinnerJobtype();
                break;

            case R.id.editText_level2:
                setSpinnerLevel2();
                break;

            case R.id.editText_province2:
                setSpinnerProvince2();
                break;

            case R.id.editText_major:
                // Subjects load only after a student-panel level is picked, so a null levelId2
                // means there is nothing to list yet and the picker stays closed.
                if (levelId2 == null) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setMessage("กรุณาเลือกระดับชั้นก่อน");
                    alertDialog.setNeutralButton("ตกลง", null);
                    AlertDialog dialog = alertDialog.show();
                    // The message view exists only once the dialog has been shown, so it is looked
                    // up after show() to centre its text.
                    TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
                    messageText.setGravity(Gravity.CENTER);
                } else {
                    setSpinnerSubject();
                }
                break;

            case R.id.editText_schoolName:
                if (provinceId.equals("") && provinceId.equals("-1")) {
                    setSpinnerSchool();
                } else {
                    setSpinnerSchoolProvince();
                }
                break;

            case R.id.editText_jobType2:
                setSpinnerJobtype2();
                break;

            case R.id.editText_endYear:
                setSpinnerYear();
                break;

            case R.id.text_searchJob:
                // Showing one panel hides the other and swaps the header colours, so exactly one
                // panel is visible after either tap.
                linearLayout_searchJob.setVisibility(View.VISIBLE);
                linearLayout_searchStudent.setVisibility(View.GONE);
                text_searchJob.setTextColor(getResources().getColor(R.color.blue));
                text_searchStudent.setTextColor(getResources().getColor(R.color.text_light));
                break;

            case R.id.text_searchStudent:
                linearLayout_searchJob.setVisibility(View.GONE);
                linearLayout_searchStudent.setVisibility(View.VISIBLE);
                text_searchJob.setTextColor(getResources().getColor(R.color.text_light));
                text_searchStudent.setTextColor(getResources().getColor(R.color.blue));
                break;
        }
    }

    private void getProvince() {
        Utils.getApiService().getProvince().enqueue(new Callback<ArrayList<itemProvince>>() {
            @Override
            public void onResponse(Call<ArrayList<itemProvince>> call, Response<ArrayList<itemProvince>> response) {
                // A response without a body, and any failure, leaves the lists as they were, empty
                // on first load, so the picker then opens with no entries.
                if (response.body() == null) return;
                itemProvinces = response.body();
                spinnerProvince = new SpinnerProvince(itemProvinces);
                provinceName.clear();
                for(int i = 0; i < response.body().size(); i++){
                    provinceName.add(response.body().get(i).getName());

                }
            }

            @Override
            public void onFailure(Call<ArrayList<itemProvince>> call, Throwable t) {
            }
        });
    }

    public void setSpinnerProvince() {
        new MaterialDialog.Builder(getActivity())
                .items(provinceName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        editText_province.setText(provinceName.get(which));
                        // The id is read by position from itemProvinces, which holds the same
                        // entries in the same order as provinceName.
                        provinceId = itemProvinces.get(which).getProvinceId();
                        // The "-1" entry reloads every school and any other id reloads only that
                        // province's schools, so the school picker follows whichever province pick
                        // came last.
                        if(!provinceId.equals("-1")){
                            getSchoolProvince(provinceId);
                        }else{
                            getSchoolName();
                        }
                    }
                })
                .show();
    }

    public void setSpinnerProvince2() {
        new MaterialDialog.Builder(getActivity())
                .items(provinceName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        editText_province2.setText(provinceName.get(which));
                        // The student panel keeps its own province id, but it refills the same
                        // shared school list as the job panel's province pick.
                        provinceId2 = itemProvinces.get(which).getProvinceId();
                        if(!provinceId2.equals("-1")){
                            getSchoolProvince(provinceId2);
                        }else{
                            getSchoolName();
                        }
                    }
                })
                .show();
    }

    public void getJobType() {
        Utils.getApiService().getJobType().enqueue(new Callback<ArrayList<itemJobType>>() {
            @Override
            public void onResponse(Call<ArrayList<itemJobType>> call, Response<ArrayList<itemJobType>> response) {
                if (response.body() == null) return;
                itemJobTypes = response.body();
                // jobTypesName feeds both job-type pickers, so one fetch serves both panels.
                spinnerJobtype = new SpinnerJobtype(itemJobTypes);
                jobTypesName.clear();
                for (int i = 0; i < response.body().size(); i++) {
                    jobTypesName.add(response.body().get(i).getName());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<itemJobType>> call, Throwable t) { }
        });
    }

    public void setSpinnerJobtype() {
        new MaterialDialog.Builder(getActivity())
                .items(jobTypesName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        editText_jobType.setText(jobTypesName.get(which));
                        // Only the job panel's job type changes here; setSpinnerJobtype2 fills
                        // jobTypeId2 for the student search.
                        jobTypeId = itemJobTypes.get(which).getJobTypeId();
                    }
                })
                .show();
    }

    public void setSpinnerJobtype2() {
        new MaterialDialog.Builder(getActivity())
                .items(jobTypesName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        editText_jobType2.setText(jobTypesName.get(which));
                        jobTypeId2 = itemJobTypes.get(which).getJobTypeId();
                    }
                })
                .show();
    }

    public void getGrade() {
        Utils.getApiService().getGrade().enqueue(new Callback<ArrayList<itemGrade>>() {
            @Override
            public void onResponse(Call<ArrayList<itemGrade>> call, Response<ArrayList<itemGrade>> response) {
                if (response.body() == null) return;
                itemGrades = response.body();
                spinnerGrade = new SpinnerGrade(itemGrades);
                gradeName.clear();
                for (int i = 0; i < response.body().size(); i++) {
                    gradeName.add(response.body().get(i).getName());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<itemGrade>> call, Throwable t) {
            }
        });
    }

    public void setSpinnerGrade() {
        new MaterialDialog.Builder(getActivity())
                .items(gradeName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        editText_grade.setText(gradeName.get(which));
                        // The grade id is written into levelId, the same field the job panel's
                        // level picker fills, so the job search sends whichever of the two was
                        // picked last.
                        levelId = itemGrades.get(which).getGradeId();
                    }
                })
                .show();
    }

    private void getSchoolName() {
        Utils.getApiService().getSchoolName().enqueue(new Callback<ArrayList<itemSchoolName>>() {
            @Override
            public void onResponse(Call<ArrayList<itemSchoolName>> call, Response<ArrayList<itemSchoolName>> response) {
                if (response.body() == null) return;
                itemSchoolNames = response.body();
                // getSchoolProvince writes these same two fields, so when a full load and a
                // province load overlap, the answer that arrives last decides the list the picker
                // shows.
                schoolName = new ArrayList<>();
                for (int i = 0; i < response.body().size(); i++) {
                    schoolName.add(response.body().get(i).getName());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<itemSchoolName>> call, Throwable t) { }
        });
    }

    public void setSpinnerSchool() {
        new MaterialDialog.Builder(getActivity())
                .items(schoolName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        editText_schoolName.setText(schoolName.get(which));
                        // schoolId comes from the item list at the picked position, paired with
                        // the names built from the same response.
                        schoolId = itemSchoolNames.get(which).getSchoolId();
                    }
                })
                .show();
    }

    private void getSchoolProvince( String provinceId) {
        Utils.getApiService().getSchoolProvince(provinceId).enqueue(new Callback<dataSchoolProvince>() {
            @Override
            public void onResponse(Call<dataSchoolProvince> call, Response<dataSchoolProvince> response) {
                if (response.body() == null) return;
                // The province endpoint wraps its schools in dataSchoolProvince, so the list is
                // taken from that wrapper before the names are copied out.
                itemSchoolNames = response.body().getItemSchoolNames();
                schoolName = new ArrayList<>();
                for (int i = 0; i < response.body().getItemSchoolNames().size(); i++) {
                    schoolName.add(response.body().getItemSchoolNames().get(i).getName());
                }
            }

            @Override
            public void onFailure(Call<dataSchoolProvince> call, Throwable t) { }
        });
    }

    public void setSpinnerSchoolProvince() {
        new MaterialDialog.Builder(getActivity())
                .items(schoolName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        editText_schoolName.setText(schoolName.get(which));
                        schoolId = itemSchoolNames.get(which).getSchoolId();
                    }
                })
                .show();
    }

    public void getLevel() {
        Utils.getApiService().getLevel().enqueue(new Callback<ArrayList<itemLevel>>() {
            @Override
            public void onResponse(Call<ArrayList<itemLevel>> call, Response<ArrayList<itemLevel>> response) {
                if (response.body() == null) return;
                itemLevels = response.body();
                // Both level pickers read levelName and itemLevels, so a single fetch serves the
                // job panel and the student panel.
                levelName.clear();
                for (int i = 0; i < response.body().size(); i++) {
                    levelName.add(response.body().get(i).getName());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<itemLevel>> call, Throwable t) { }
        });
    }

    public void setSpinnerLevel() {
        new MaterialDialog.Builder(getActivity())
                .items(levelName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        editText_grade.setText(levelName.get(which));
                        levelId = itemLevels.get(which).getLevelId();
                        // The job panel's level pick also asks for subjects, but getSubject drops
                        // that answer unless it matches the student panel's level.
                        getSubject(levelId);
                    }
                })
                .show();
    }

    public void setSpinnerLevel2() {
        new MaterialDialog.Builder(getActivity())
                .items(levelName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        editText_level2.setText(levelName.get(which));
                        levelId2 = itemLevels.get(which).getLevelId();
                        // Picking a level here fills levelId2 before the request starts, so the
                        // answer for this level passes the check in getSubject.
                        getSubject(levelId2);
                    }
                })
                .show();
    }

    public void getSubject(String levelId) {
        Utils.getApiService().getSubject(levelId).enqueue(new Callback<ArrayList<itemSubject>>() {
            @Override
            public void onResponse(Call<ArrayList<itemSubject>> call, Response<ArrayList<itemSubject>> response) {
                if (response.body() == null) return;
                // Subjects serve the student panel's major picker: an answer for another level,
                // such as the job panel's level pick asks for, leaves them as they are.
                if (!levelId.equals(levelId2)) return;
                itemSubjects = response.body();
                // A new list replaces the old one only for a matching answer, so the major picker
                // keeps the subjects of the latest student-panel level that answered.
                subjectName = new ArrayList<>();
                for (int i = 0; i < response.body().size(); i++) {
                    subjectName.add(response.body().get(i).getName());
                }
            }

            @Override
            public void onFailure(Call<ArrayList<itemSubject>> call, Throwable t) { }
        });
    }

    public void setSpinnerSubject() {
        new MaterialDialog.Builder(getActivity())
                .items(subjectName)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        editText_major.setText(subjectName.get(which));
                        // Subject names and items come from the same response, so the picked
                        // position gives the matching subject id.
                        subjectId = itemSubjects.get(which).getSubjectId();
                    }
                })
                .show();
    }

    public void setSpinnerYear() {
        Calendar c = Calendar.getInstance();
        // Buddhist Era year
        int thisYear = c.get(Calendar.YEAR) + 543;
        final ArrayList<String> years = new ArrayList<>();
        // The loop yields twenty years, nine before the current year through ten after it, so
        // position 9 is the current year.
        for (int k = thisYear - 9; k <= thisYear + 10; k++) {
            years.add(Integer.toString(k));
        }
        new MaterialDialog.Builder(getActivity())
                .items(years)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // The year is kept as the shown text and sent as a string extra by the
                        // student search.
                        editText_endYear.setText(years.get(which));
                        endYear = years.get(which);
                    }
                })
                .show();
    }
}
