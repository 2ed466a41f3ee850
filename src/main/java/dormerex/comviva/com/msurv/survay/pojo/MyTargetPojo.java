/*
 * Holds an integer target and an achieved count together, both set by the constructor and readable
 * or replaceable afterwards.
 */
package dormerex.comviva.com.msurv.survay.pojo;

public class MyTargetPojo {
    private   int target;
    private   int acheive;

    /**
     * Both numbers must be passed at creation because there is no no-argument constructor.
     */
    public MyTargetPojo( int target, int achieve) {
        this.target = target;
        this.acheive = achieve;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public int getAcheive() {
        return acheive;
    }

    public void setAcheive(int acheive) {
        this.acheive = acheive;
    }
}
