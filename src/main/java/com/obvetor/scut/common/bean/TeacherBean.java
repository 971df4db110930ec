/*
 * Builds fresh icon lists for the teacher menus; each call returns a new ArrayList whose entries
 * follow the order of the add calls.
 */
package com.obvetor.scut.common.bean;

import com.obvetor.scut.R;

import java.util.ArrayList;

public class TeacherBean {

	/** 教师 */
	public static ArrayList<MainIconBean> getTeacherDeanBean() {
		// Five entries, each also in StudentBean.getStudentDeanBean and in the same relative
		// order.
		ArrayList<MainIconBean> list = new ArrayList<MainIconBean>();

		list.add(new MainIconBean(R.drawable.main_dean_notification, "教务通知"));

		list.add(new MainIconBean(R.drawable.main_dean_curriculum, "课表"));

		list.add(new MainIconBean(R.drawable.main_dean_classroom_select, "空教室查询"));

		list.add(new MainIconBean(R.drawable.main_dean_publicity, "成绩公示"));

		list.add(new MainIconBean(R.drawable.main_dean_examine_select, "考试查询 "));

		return list;
	}

	/** 其他 */
	public static ArrayList<MainIconBean> getTeacherOtherBean() {
		// Same four entries as StudentBean.getStudentOtherBean.
		ArrayList<MainIconBean> list = new ArrayList<MainIconBean>();

		list.add(new MainIconBean(R.drawable.main_other_calendar, "校历"));

		list.add(new MainIconBean(R.drawable.main_other_guide, "办事指南"));

		list.add(new MainIconBean(R.drawable.main_other_user, "个人中心"));

		list.add(new MainIconBean(R.drawable.main_other_feedback, "意见反馈"));

		return list;
	}
}
