/*
 * An empty class with no fields or methods; instances hold nothing.
 */
package dormerex.comviva.com.msurv.survay.pojo;

public class SurveyAreaAgentsDTO {
}
