package dormerex.comviva.com.msurv.survay.pojo;

/**
 * Named by SurveyAreaDTO only; no caller reads its fields.
 */
public class SurveyAreaVertexDTO {
}
