/*
 * A read-only student record with no setters or constructor, so its fields must be filled from
 * outside. getStdName and getPeopleId return their fields as stored and can return null.
 */
package andro.zealtech.com.v_cop.Items.Student;

public class itemStudent {

    private int userId;
    private String peopleId;
    private String stdName;
    private int age;
    private String intJob1,intJob2,intJob3;
    private String reqJobTypes;


    public String getPeopleId() {
        return peopleId;
    }

    /**
     * A null intJob2 becomes an empty string, which is kept in the field, so this and later calls
     * never return null. intJob1, intJob3 and reqJobTypes follow the same rule.
     */
    public String getIntJob2() {
        if(intJob2 == null){
            intJob2 = "";
        }
        return intJob2;
    }

    public String getIntJob3() {
        if(intJob3 == null){
            intJob3 = "";
        }
        return intJob3;
    }

    public int getAge() {
        return age;
    }

    public int getUserId() {
        return userId;
    }

    public String getStdName() {
        return stdName;
    }

    public String getIntJob1() {
        if(intJob1 == null){
            intJob1 = "";
        }
        return intJob1;
    }

    public String getReqJobTypes() {
        if(reqJobTypes == null){
            reqJobTypes = "";
        }
        return reqJobTypes;
    }
}
