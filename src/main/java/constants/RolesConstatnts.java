/*
 * Names three user roles as fixed strings, with no state or behaviour.
 */
package constants;

public class RolesConstatnts {
    public static final String RECRUITER = "Recruiter";
    public static final String JOB_SEEKER = "JobSeeker";
    public static final String INTERVIEWER = "Interviewer";
}
