package uk.co.dalsanor.learn2.questionsession.data;

import uk.co.dalsanor.mathete.model.Guid;

/**
 * Class used to insert a missing question from a GUID in a Case Study, in place
 * of an actual question.
 * @see TheoryCaseStudy
 *
 */
public class MissingQuestion extends TheoryQuestion {

	/**
	 * Only the ID is set here, wrapped as a Guid. No other question content is filled in.
	 */
	public MissingQuestion(String inUniqueID) {
		this.uniqueID = new Guid(inUniqueID);
	}
	
	@Override
	public boolean equals(Object inObject){
		// Equality needs both the inherited comparison to pass and the other object to be a
		// MissingQuestion itself.
		if(super.equals(inObject)){
			if(inObject instanceof MissingQuestion){
				return true;
			}
		}
		return false;
	}
}
